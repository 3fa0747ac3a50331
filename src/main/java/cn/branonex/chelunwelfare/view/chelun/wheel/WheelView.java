/*
 * Draws the wheel from currentItem plus a fractional scrollOffset: rows sit one itemHeight apart
 * around the centre, shifted by the offset and faded with distance. Touch moves feed scrollBy,
 * which turns each whole item height of offset into a step of the current item through
 * setCurrentItem. On release, settle starts a 200 ms Scroller run whose deltas computeScroll feeds
 * back into scrollBy until the nearest row is centred.
 */
package cn.branonex.chelunwelfare.view.chelun.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * A vertical wheel showing five items; the middle one is the current item. Dragging scrolls it,
 * and on release it settles on the nearest item.
 */
public class WheelView extends AbstractWheelView {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    /**
     * 36 dp in pixels; five of these plus the padding give the measured height.
     */
    private float itemHeight;
    /**
     * Drag distance in pixels not yet turned into whole items.
     */
    private float scrollOffset;
    /**
     * Y of the last touch event, so each move scrolls by its own delta only.
     */
    private float lastY;
    /**
     * Scroller position already applied, so computeScroll passes on only the change since the last
     * frame.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        // A fixed 80 dp width, used unless the parent's spec says otherwise.
        int width = (int) (80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (count == 0) {
            return;
        }
        float textSize = adapter.getTextSize(getContext());
        // half is 3, so seven rows from -3 to +3 are drawn, one more on each side than the five
        // visible, so rows scrolling in are not cut off at the edges.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            // distance is 0 at the centre and 1 three rows away; alpha is 255 at the centre, 170
            // one row off (1 - 1/3), and never below 51 (0.2 * 255).
            float distance = Math.abs(y - centerY) / (itemHeight * half);
            textPaint.setTextSize(textSize);
            // Only the centre row, while it is less than half a row off, gets the adapter's
            // colour; the rest are grey.
            textPaint.setColor(i == 0 && Math.abs(scrollOffset) < itemHeight / 2 ? adapter.getTextColor(getContext()) : 0xff999999);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance)));
            CharSequence text = adapter.getItemText(index);
            if (text != null) {
                // drawText takes the baseline, so adding a third of the text size roughly centres
                // the glyphs on the row.
                canvas.drawText(text.toString(), cx, y + textSize / 3, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel still consumes the touch so it does not reach views below.
        if (getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which raises the offset and moves toward
                // later items.
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /**
     * Adds a drag distance; each whole item height moves the current item by one.
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        // The cast truncates toward zero: with itemHeight 72, offset 150 gives 2 steps and leaves
        // 6, and -100 gives -1 and leaves -28.
        int steps = (int) (scrollOffset / itemHeight);
        if (steps != 0) {
            int count = getItemsCount();
            int target = currentItem + steps;
            if (!cyclic && (target < 0 || target >= count)) {
                target = Math.max(0, Math.min(count - 1, target));
                // At an end of a non-cyclic wheel the remainder is dropped so the wheel cannot
                // drift past the first or last item.
                scrollOffset = 0;
            } else {
                scrollOffset -= steps * itemHeight;
            }
            setCurrentItem(target);
        }
        invalidate();
    }

    private void settle() {
        float offset = scrollOffset;
        // Past half a row the offset is measured from the next row instead, so the wheel settles
        // on the nearer item: with itemHeight 72, offset 50 becomes -22.
        if (Math.abs(offset) > itemHeight / 2) {
            offset = offset > 0 ? offset - itemHeight : offset + itemHeight;
        }
        // The Scroller below starts at 0, so the applied position starts there too.
        lastScrollerY = 0;
        int dy = (int) Math.ceil(Math.abs(offset));
        // Runs opposite to the offset so feeding it into scrollBy cancels it: for -22 it scrolls
        // +22, taking offset 50 to 72, one step, and then 0. ceil can overshoot by under a pixel.
        scroller.startScroll(0, 0, 0, offset > 0 ? -dy : dy, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                // Clears any rounding remainder once the run ends so the row sits exactly centred.
                scrollOffset = 0;
            }
            // Asks for another frame so computeScroll keeps being called until the Scroller
            // finishes.
            postInvalidate();
        }
    }
}
