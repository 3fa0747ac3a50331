/*
 * Bridges adapter notifications into HorizontalListView: each callback clears the touch state,
 * flags or resets the list's layout data, and asks for a redraw and a fresh layout pass.
 */
package cn.branonex.chelunwelfare.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    AdapterDataObserver(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    @Override
    public void onChanged() {
        this.listView.dataChanged = true;
        this.listView.dataNotified = false;
        this.listView.resetTouchState();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.dataNotified = false;
        this.listView.resetTouchState();
        // Unlike onChanged, invalidation does not set dataChanged; it resets the layout outright
        // before the new layout pass.
        this.listView.resetLayout();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
