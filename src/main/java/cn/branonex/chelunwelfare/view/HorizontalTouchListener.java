/*
 * Forwards every touch on the attached view to HorizontalListView's gesture detector and reports
 * the event as consumed only when the detector handles it.
 */
package cn.branonex.chelunwelfare.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.listView.gestureDetector.onTouchEvent(event);
    }
}
