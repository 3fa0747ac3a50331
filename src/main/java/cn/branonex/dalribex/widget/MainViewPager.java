/*
 * ViewPager with an adjustable page-scroll duration that holds on to touch gestures. During
 * construction it uses reflection to replace the pager's internal Scroller with a
 * ScrollDurationScroller that keeps the pager's interpolator. setScrollDurationFactor then scales
 * the duration of each scroll that scroller starts. Both touch methods stop ancestors from
 * intercepting touches while a finger is down or moving.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class MainViewPager extends ViewPager {
    private ScrollDurationScroller scroller = null;

    public MainViewPager(Context context) {
        super(context);
        init(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        replaceScroller();
    }

    /**
     * 替换原有的Scroller,在源码中是private"mScroller"
     */
    private void replaceScroller() {

        // If either field cannot be found or set, the exception is dropped, scroller stays null
        // and setScrollDurationFactor has no effect.
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // The static interpolator field is read with a null receiver, so the new scroller
            // keeps the pager's easing and changes only the duration.
            scroller =
                new ScrollDurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);

            scrollerField.setAccessible(false);
            interpolatorField.setAccessible(false);
        } catch (Exception e) {

        }

    }

    public void setScrollDurationFactor(double factor) {
        // Example: factor 2.0 makes a scroll started with 250ms run for 500ms.
        if (null != scroller) {
            scroller.setScrollFactor(factor);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down or move asks the parent chain not to intercept, so an enclosing scrolling
                // container does not take over the swipe; up lifts that request.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This repeats the handling above for events the pager handles itself, since those may not
        // pass through onInterceptTouchEvent.
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return result;
    }
}
