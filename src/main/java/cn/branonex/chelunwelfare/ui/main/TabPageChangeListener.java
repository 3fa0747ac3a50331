/*
 * Keeps the message screen's tabs in step with paging. When a page is selected, the matching tab
 * view is clicked in code, so the tab's own click handling runs as if it were tapped. Positions 1
 * and 2 select the second and third tabs, and any other position selects the first.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MessageListActivity activity;

    TabPageChangeListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 1:
                activity.tabView2.performClick();
                break;
            case 2:
                activity.tabView3.performClick();
                break;
            default:
                activity.tabView1.performClick();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
