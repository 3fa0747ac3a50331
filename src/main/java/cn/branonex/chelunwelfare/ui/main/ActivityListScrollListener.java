/*
 * Keeps the fragment's selected day, header date and header popup in step with scrolling of the
 * activity list.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.widget.AbsListView;

import cn.branonex.chelunwelfare.model.main.ActivityPlanDaysTrailer;

class ActivityListScrollListener implements AbsListView.OnScrollListener
{
    final WelfareFragment fragment;

    ActivityListScrollListener(WelfareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // List rows 0 to 2 come before the day rows, so row 3 maps to day 0; for example,
        // firstVisibleItem 5 selects day 2 and shows its date.
        if (firstVisibleItem > 2)
        {
            int current = firstVisibleItem - 3;
            fragment.currentIndex = current;
            ActivityPlanDaysTrailer atrailer = fragment.listAdapter.getTrailers().get(current);
            fragment.setDateTextChange(atrailer);
        }
        if (WelfareFragment.headerPopup != null)
        {
            // autoPopupShown stops the popup and its animation from being shown again on every
            // scroll callback. The popup appears once the list passes row 0, and it is hidden
            // again only when row 0 is back at the top.
            if (firstVisibleItem < 1 || fragment.autoPopupShown)
            {
                if (firstVisibleItem == 0)
                {
                    fragment.startExpandAnimation(false);
                    fragment.autoPopupShown = false;
                    WelfareFragment.headerPopup.dismiss();
                }
            }
            else
            {
                fragment.autoPopupShown = true;
                fragment.startExpandAnimation(true);
                WelfareFragment.headerPopup.showAsDropDownSafely(WelfareFragment.headerAnchor);
            }
        }
    }
}
