/*
 * Base activity that wires up shared screen setup and lifecycle hooks. onCreate runs beforeCreate
 * before the platform onCreate. It then sets the layout, creates the tips dialog, looks up the
 * toolbar, may register a local broadcast receiver, and calls initViews and afterCreate last.
 * Because of that order, subclasses can rely on the content view and toolbar inside initViews.
 * Resume and pause report to the analytics agents; pause also hides the keyboard and stops voice
 * playback, and finish releases the voice player.
 */
package ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.VoicePlayManager;

import app.common.Logger;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.view.chelun.ClToolbar;
import cn.branonex.chelunwelfare.view.chelun.TipsDialog;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import stats.StatsAgent;

public abstract class BaseActivity extends ImmersiveActivity implements View.OnClickListener {

	/**
	 * 检查获取所有 View 引用
	 */
	protected abstract void initViews();
	/**
	 * Returning 0 skips setContentView, for subclasses that build their content another way.
	 */
	protected abstract int getLayoutId();

	private IntentFilter filter = new IntentFilter();
	protected LocalBroadcastManager localBroadcastManager;
	/**
	 * Registered only when shouldRegisterReceiver returns true, but onDestroy unregisters it in
	 * every case.
	 */
	private BroadcastReceiver receiver = new ActivityFinishReceiver(this);

	public TipsDialog dialog;
	public ClToolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so a subclass can act before the platform's own creation
		// steps.
		beforeCreate(savedInstanceState);

		super.onCreate(savedInstanceState);
		Logger.trace(this.getClass().getSimpleName());

		int layout = getLayoutId();
		if(layout != 0) {
			setContentView(layout);
		}

		dialog = new TipsDialog(this);

		// This is null when the layout has no navigationBar view, and initNavigation depends on
		// it.
		toolbar = (ClToolbar) findViewById(R.id.navigationBar);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Subclasses add actions to the shared filter inside shouldRegisterReceiver and return
		// true to receive them.
		if(shouldRegisterReceiver(filter)) {
			localBroadcastManager.registerReceiver(receiver, filter);
		}

		initViews();
		afterCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();
	}

	protected void beforeCreate(Bundle savedInstanceState) {}

	protected void afterCreate(Bundle savedInstanceState) {}

	protected void onLocalIntent(Intent intent) {
		
	}

	protected boolean shouldRegisterReceiver(IntentFilter intentFilter) {
		return false;
	}

	protected void showSoftInput2(View view)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	public void toggleSoftInput2()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the keyboard: the flags force showing it and limit hiding to a keyboard that was
		// shown implicitly.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideSoftInput() {
		// Uses the focused view's window token; when no view has focus, nothing is hidden.
		final View v = getFocusedView();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏
		}
	}

	protected View getFocusedView() {
		return getCurrentFocus();
	}

	protected void initNavigation() {
		toolbar.setNavigationIcon(R.drawable.icon_title_back);
		toolbar.setNavigationOnClickListener(new BackHomeClickListener(this));
	}

	public ClToolbar getToolbar() {
		return toolbar;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        StatsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// The keyboard is hidden on every pause, and any voice playback is stopped after the
		// analytics calls.
		hideSoftInput();
		super.onPause();
        MobclickAgent.onPause(this);
        StatsAgent.onPause(this);

		VoicePlayManager.getInstance(getBaseContext()).stop();
	}

	@Override
	public void finish() {
		super.finish();
		VoicePlayManager.getInstance(getBaseContext()).release();
	}

	@Override
	protected void onDestroy() {
		// Any exception from cancelling the dialog is swallowed, so unregistering and
		// super.onDestroy still run.
		try {
			if (dialog != null) {
				dialog.cancel();
			}
		}
		catch (Exception ignored) {

		}
		if (localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
