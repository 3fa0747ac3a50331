/*
 * Runnable that asks HorizontalListView for a new layout pass when run, so the request can be
 * posted for later.
 */
package cn.branonex.chelunwelfare.view;

class LayoutRequestRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
