/*
 * Keeps the WelfareFragment page indicator in step with the pager: when a page is selected, only
 * the indicator child at the same index is marked selected, and every other child is cleared.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelfareIndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final WelfareFragment fragment;

    WelfareIndicatorPageChangeListener(WelfareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position)
    {
        for (int i = 0; i < fragment.indicatorLayout.getChildCount(); i++)
        {
            View v = fragment.indicatorLayout.getChildAt(i);
            v.setSelected(i == position);
        }
    }
}
