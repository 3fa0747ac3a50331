/*
 * Scroller that multiplies the duration of each startScroll call by a factor, default 1, and
 * leaves distance and interpolation unchanged.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义 Scroller, 按系数缩放滑动时长
 */
public class ScrollDurationScroller extends Scroller {
    private double scrollFactor = 1;

    public ScrollDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double factor) {
        scrollFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cut down to an int: 250ms with factor 0.5 gives 125ms, and 333ms with 1.5
        // gives 499ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }

}
