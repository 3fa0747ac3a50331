/*
 * Activity that lists the user's welfare items in two tabs, usable and invalid, with the tabs and
 * the pager kept in step: changing the page selects the matching tab, and selecting a tab moves
 * the pager. Each page is a MyWelfareFragment whose "data" argument is its position. The title bar
 * has a back item, whose listener receives the backToHome extra, and an exchange item. onCreate
 * also builds an exchange page URL from the encrypted access token and the stored user id.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TabIndicator;
import cn.branonex.chelunwelfare.view.TitleLayout;

import app.common.CommonUtils;

public class WelfareListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabIndicator.TabChangedListener {

	private TabIndicator tabIndicator;
	private ViewPager pager;

	/**
	 * Built once in onCreate and kept on the activity.
	 */
	String exchangeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false when the extra is missing.
		boolean toMain = getIntent().getBooleanExtra("backToHome", false);
		setContentView(R.layout.activity_my_order_list);
		setupTitleBar(toMain);
		tabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
		tabIndicator.addTab(tabIndicator.newTab().setTitle(getString(R.string.usable)));
		tabIndicator.addTab(tabIndicator.newTab().setTitle(getString(R.string.invalid)));
		tabIndicator.setTabChangedListener(this);
		pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new WelfarePagerAdapter(this, getSupportFragmentManager()));
		// The access token is encrypted and URL-encoded before it is appended; the user id is
		// appended as stored.
		exchangeUrl = "https://welfare.example/duihuan/index?sec_token=" + CommonUtils.encryptAndUrlEncode(UserSession.getAcToken(this))
				+ "&hd_uid=" + UserSession.getPref(this, UserSession.userIdKey);
	}

	private void setupTitleBar(boolean toMain) {
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		titleLayout.getTitleView().setText(R.string.my_welfare);
		// The back item's listener gets toMain, so the backToHome extra decides how it closes this
		// screen.
		titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new CloseClickListener(this, toMain));
		titleLayout.addTextItem(false, R.string.exchange).setOnClickListener(new AboutUsClickListener(this));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int i) {
		// Keeps the tab indicator in line with swipes; onTabSelected does the same in the other
		// direction.
		tabIndicator.setCurrentTab(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onTabSelected(int index) {
		pager.setCurrentItem(index);
	}

	/**
	 * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment yet for
	 * that position.
	 */
	private class WelfarePagerAdapter extends FragmentPagerAdapter {

		private Context context;

		public WelfarePagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.context = context;
		}

		@Override
		public Fragment getItem(int position) {
			// Each new fragment gets its page position as the "data" argument.
			Fragment fragment = Fragment.instantiate(context, MyWelfareFragment.class.getName());
			Bundle bundle = new Bundle();
			bundle.putInt("data", position);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// Two pages, matching the two tabs added in onCreate.
			return 2;
		}
	}
}
