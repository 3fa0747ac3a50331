/*
 * Lists the user's orders under two tabs, with a ViewPager holding one OrderListFragment per tab.
 * Each fragment is told its page index through the "data" argument. The tab indicator and the
 * pager follow each other: a swipe moves the tab, and a tab tap moves the pager. The backToHome
 * intent extra is passed only to the back button listener.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TabIndicator;
import cn.branonex.chelunwelfare.view.TitleLayout;

public class OrderListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabIndicator.TabChangedListener {

    private TabIndicator tabIndicator;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the title bar is built because initTitleBar needs it. It defaults to false
        // when the extra is absent.
        boolean backToHome = getIntent().getBooleanExtra("backToHome", false);
        setContentView(R.layout.activity_my_order_list);
        initTitleBar(backToHome);

        tabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
        tabIndicator.addTab(tabIndicator.newTab().setTitle(getString(R.string.ongoing)));
        tabIndicator.addTab(tabIndicator.newTab().setTitle(getString(R.string.completed)));
        tabIndicator.setTabChangedListener(this);
        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setOnPageChangeListener(this);
        // The listeners are registered before the adapter is set, so page changes from the first
        // layout onward reach the tab indicator.
        pager.setAdapter(new OrderPagerAdapter(this, getSupportFragmentManager()));
    }

    private void initTitleBar(boolean toHome) {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.my_order);
        View backView = titleLayout.addImageItem(true, R.drawable.icon_title_back);
        backView.setOnClickListener(new BackToMainClickListener(this, toHome));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //not implemented
    }

    @Override
    public void onPageSelected(int i) {
        // Page index and tab index must match. The tabs are added in onCreate in the same order as
        // the pages: index 0 is ongoing and index 1 is completed.
        tabIndicator.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //not implemented
    }

    @Override
    public void onTabSelected(int pos) {
        pager.setCurrentItem(pos);
    }


    private class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private Context context;

        public OrderPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // that position, so the argument is fixed when the page is first created.
            Fragment fragment = Fragment.instantiate(context, OrderListFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("data", i);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs added in onCreate, or a tab would point at a page that
            // does not exist.
            return 2;
        }
    }
}
