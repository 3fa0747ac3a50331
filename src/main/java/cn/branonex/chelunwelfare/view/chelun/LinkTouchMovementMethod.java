/*
 * Routes touches on a TextView to the TextTouchListener span under the finger, tracking one
 * pressed span between events. onTouchEvent maps the event into layout coordinates and looks up a
 * span only when the point lies inside a line's text bounds. It then applies DOWN, MOVE, UP and
 * CANCEL to the remembered span, sending it a synthetic cancel when the finger leaves it. The
 * pressed span is held on the single shared instance, so every widget using it shares that state.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 扩展{@link LinkMovementMethod}方法的作用提供除开超链接之外的一些可点击控制
 *
 * 如果，事件被处理，返回true
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private static LinkTouchMovementMethod instance;

    /**
     * The span that received the last DOWN and has not yet seen its UP or a cancel; null when
     * nothing is pressed.
     */
    private TextTouchListener pressedSpan;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int action = event.getAction();
        final int evX = (int) event.getX();
        final int evY = (int) event.getY();

        int x = evX;
        int y = evY;

        int xPaddingVal = widget.getTotalPaddingLeft();
        int yPaddingVal = widget.getTotalPaddingTop();

        // A touch at x=50 with 16px of total left padding and scrollX 0 maps to layout x 34.
        x -= xPaddingVal;
        y -= yPaddingVal;

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TextTouchListener[] link = new TextTouchListener[0];

        int top = layout.getLineTop(line);
        int bottom = layout.getLineBottom(line);
        int left = (int) layout.getLineLeft(line);
        int right = (int) layout.getLineRight(line);

        // Touches above, below or beside the line's text, including the blank area after a short
        // line, match no span.
        if (y <= top || y >= bottom || x <= left ||
                x >= right) {
            // 在文字空白部分的点击
        } else {
            link = buffer.getSpans(off, off, TextTouchListener.class);
        }

        boolean retValue = false;

        if (link.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                if (pressedSpan != null) {
                    // Lifting over a different span only cancels the pressed one; the span under
                    // the finger gets no event.
                    if (link[0] != pressedSpan) {
                        dispatchCancel(event, widget);
                    } else {
                        pressedSpan.onTextTouch(event, widget);
                        pressedSpan = null;
                    }
                }
            } else if (action == MotionEvent.ACTION_DOWN) {
                if (pressedSpan != null) {
                    dispatchCancel(event, widget);
                }
                link[0].onTextTouch(event, widget);
                pressedSpan = link[0];
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (pressedSpan != null && pressedSpan != link[0]) {
                    dispatchCancel(event, widget);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                if (pressedSpan != null) {
                    dispatchCancel(event, widget);
                }
            }
            // Any hit on a span consumes the event, even an UP without an earlier DOWN; a miss
            // with nothing pressed returns false and is not passed on to LinkMovementMethod.
            retValue = true;
        } else if (pressedSpan != null) {
            dispatchCancel(event, widget);
            retValue = true;
        }
        return retValue;
    }

    private void dispatchCancel(MotionEvent event, TextView widget) {
        // The copy keeps the real coordinates but carries CANCEL, and it is recycled once the span
        // has handled it.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        pressedSpan.onTextTouch(cancel, widget);
        pressedSpan = null;
        cancel.recycle();
    }
}
