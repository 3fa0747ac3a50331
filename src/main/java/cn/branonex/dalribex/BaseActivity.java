/*
 * Base activity that sets up shared context, a LoadingView and the LocalBroadcastManager in
 * onCreate, and reports each resume and pause to both analytics agents. It registers one receiver
 * for finish requests only if a subclass asks for it. It wires the toolbar's navigation button and
 * the home menu item to onBackPressed. It shows titles in a custom TextView inside the toolbar
 * instead of the default title, and it creates a modal loading dialog lazily.
 */
package cn.branonex.dalribex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import cn.branonex.dalribex.widget.LoadingDialog;
import cn.branonex.dalribex.widget.LoadingView;
import stats.StatsAgent;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

	protected Context context;
	protected LoadingView progressHelper;
	protected LocalBroadcastManager localBroadcastManager;

	/**
	 * Starts empty; a subclass fills it with actions through shouldRegisterReceiver before the
	 * receiver is registered.
	 */
	private IntentFilter intentFilter = new IntentFilter();

	/**
	 * 接收本地广播，用于关闭当前界面，其余广播交给子类处理
	 */
    protected BroadcastReceiver finishReceiver = new ActivityFinishReceiver(this);

	/**
	 * Set once the toolbar's navigation listener is attached, so later calls to onStart do not
	 * attach it again.
	 */
	protected boolean navListenerSet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		progressHelper = new LoadingView(this);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// The subclass hook runs first so it can add its actions to the filter; with the default
		// false, nothing is registered.
		if (shouldRegisterReceiver(intentFilter)) {
            localBroadcastManager.registerReceiver(finishReceiver, intentFilter);
		}
	}

	/**
	 * Subclasses add the actions they want to the filter and return true to have finishReceiver
	 * registered in onCreate.
	 */
	protected boolean shouldRegisterReceiver(IntentFilter filter) {
		return false;
	}

	/**
	 * Receives every local broadcast whose action is not the finish action; it does nothing unless
	 * a subclass overrides it.
	 */
	protected void onReceiveIntent(Intent intent) {

	}

	

	protected void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	};

	@Override
	protected void onStart() {
		super.onStart();
		Toolbar toolbar = (Toolbar) findViewById(R.id.bj_abs_toolbar);
		// onStart runs each time the activity becomes visible, so the flag keeps the navigation
		// listener from being set again.
		if(toolbar != null && !navListenerSet){
		toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
		navListenerSet = true;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatsAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatsAgent.onPause(this);
	}
	

	@Override
	public void finish() {
		super.finish();
		// The keyboard is hidden after super.finish(), while the focused view and its window token
		// can still be reached.
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an onCreate that stopped before the manager was obtained.
		if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * Kept by setSupportActionBar so that setTitle can find the custom title view inside it.
	 */
	Toolbar toolbar;
	private TextView titleView;
	
	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
		// Turns off the action bar's own title so only the toolbar's bj_abs_title view shows text.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		this.toolbar = toolbar;
	}
	
	/**
	 * Looks the title view up lazily and only once. It stays null until a toolbar has been passed
	 * to setSupportActionBar.
	 */
	void initTitleView(){
		if(titleView == null && toolbar != null) {
			titleView = (TextView) toolbar.findViewById(R.id.bj_abs_title);
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// super.setTitle is not called, so without a toolbar that has a bj_abs_title view the
		// title is dropped.
		initTitleView();
		if(titleView != null) {
			titleView.setText(title);
		}
	}
	
	LoadingDialog loadingDialog;

	/**
	 * Creates the dialog on first use and reuses it after that; calling this while the dialog is
	 * showing does nothing.
	 */
	protected void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	
}
