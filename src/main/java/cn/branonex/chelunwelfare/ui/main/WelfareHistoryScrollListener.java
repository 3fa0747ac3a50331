/*
 * onScroll records where the list is, and onScrollStateChanged acts on that record once scrolling
 * stops. It asks the activity for more history while the activity has a url and is not already
 * loading.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.text.TextUtils;
import android.widget.AbsListView;

// Loads the next page when the list comes to rest near its end.
class WelfareHistoryScrollListener implements AbsListView.OnScrollListener
{
    final WelfareHistoryActivity activity;
    private boolean nearEnd = false, atTop = true;

    WelfareHistoryScrollListener(WelfareHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // on scroll idle
        if (scrollState == SCROLL_STATE_IDLE)
        {
            // atTop blocks loading whenever the first item is visible, as when the whole list fits
            // on screen.
            if (nearEnd && !atTop && !TextUtils.isEmpty(activity.url) && !activity.loading)
                activity.loadHistory();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        atTop = (firstVisibleItem == 0);
        // The last item may stay off screen. With 10 items, first 3 and 6 visible, 9 >= 9 already
        // counts as near the end.
        nearEnd = (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }
}
