/*
 * Runs once, just before the next draw. It measures a view's centre relative to the toolbar and
 * passes that point, with half the view's width as radius, to the cover view's setFirstCircle.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawAnimationListener implements ViewTreeObserver.OnPreDrawListener {
    final ForumMainAreaActivity activity;
    final View view;

    PreDrawAnimationListener(ForumMainAreaActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed from the toolbar's observer straight away so it runs a single time; it must have
        // been registered on that same observer.
        activity.getToolbar().getViewTreeObserver().removeOnPreDrawListener(this);

        int[] fitem_location = new int[2];
        view.getLocationOnScreen(fitem_location);

        int[] toolbarLocation = new int[2];
        activity.getToolbar().getLocationOnScreen(toolbarLocation);

        // Screen position minus the toolbar's gives a toolbar-relative one: a view at (300, 200)
        // with the toolbar at (0, 80) gives (300, 120).
        int leftx = fitem_location[0] - toolbarLocation[0];
        int lefty = fitem_location[1] - toolbarLocation[1];

        // Adding half the size moves from the top-left corner to the centre: a 96 by 96 view gives
        // (348, 168) with radius 48.
        leftx = leftx + (view.getMeasuredWidth() / 2);
        lefty = lefty + (view.getMeasuredHeight() / 2);
        activity.coverView.setFirstCircle(leftx, lefty, view.getMeasuredWidth() / 2);

        // Returning true lets this draw go ahead.
        return true;
    }
}
