/*
 * Computes the centre of an anchor view relative to the activity's cover view and passes it, with
 * half the anchor's width as radius, to the cover's second circle. It runs as a one-shot pre-draw
 * hook, so measured sizes and screen positions are already known when it reads them.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.ViewTreeObserver;

class CircularRevealPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ReplyAnimationHolder outer;
    final View anchorView;

    CircularRevealPreDrawListener(ReplyAnimationHolder outer, View anchorView) {
        this.outer = outer;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistered first, so the calculation runs only on the first pre-draw pass after
        // registration.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] anchorScreen = new int[2];
        anchorView.getLocationOnScreen(anchorScreen);
        int[] rootViewLocation = new int[2];
        if (outer.activity.coverView != null) {
            outer.activity.coverView.getLocationOnScreen(rootViewLocation);
        }
        // The centre is the anchor's screen position minus the cover's, plus half the size. For
        // example, an anchor at screen x 300 that is 100px wide, with the cover at x 0, gives x
        // 350.
        int anchorCenterX = anchorScreen[0] - rootViewLocation[0] + anchorView.getMeasuredWidth() / 2;
        int anchorCenterY = anchorScreen[1] - rootViewLocation[1] + anchorView.getMeasuredHeight() / 2;

        if (outer.activity.coverView != null) {
            outer.activity.coverView.setSecondCircle(anchorCenterX, anchorCenterY, anchorView.getMeasuredWidth() / 2);
        }
        // Returning true lets the current frame draw as planned.
        return true;
    }

}
