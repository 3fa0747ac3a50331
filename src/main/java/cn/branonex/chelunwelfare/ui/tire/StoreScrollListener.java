package cn.branonex.chelunwelfare.ui.tire;

import android.widget.AbsListView;

class StoreScrollListener implements AbsListView.OnScrollListener
{
  private boolean atBottom;
  final StoresActivity activity;

  StoreScrollListener(StoresActivity storesActivity)
  {
    this.activity = storesActivity;
    this.atBottom = false;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Becomes true once the visible rows reach the second-to-last item. For example, first 10 and
    // 8 visible with total 19 gives 18 >= 18.
    this.atBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // The next page loads only when scrolling stops (state 0 is idle) at the bottom, more pages
    // remain and no page is on its way.
    if ((scrollState == 0) && (this.atBottom) && (this.activity.isLoading) && !this.activity.requesting)
      StoresActivity.requestStores(this.activity, false);
  }
}
