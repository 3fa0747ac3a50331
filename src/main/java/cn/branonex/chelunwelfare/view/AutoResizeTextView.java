/*
 * Shrinks the text size one pixel at a time until the whole text, measured as one line, fits
 * between the left and right padding. A private Paint copied from the view's paint tries each
 * candidate size, so only the final size reaches the view. The check runs after every measure pass
 * and, while autoResize is true, before every draw.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {

    private Paint paint;
    private boolean autoResize = true;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AutoResizeTextView(Context context) {
        super(context);
        initPaint();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
    }

    @Override
    public boolean onPreDraw() {
        super.onPreDraw();

        if (autoResize) {
            resizeText();
        }

        return true;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        resizeText();
    }

    private void resizeText() {
        String text = getText().toString();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Before the view has been measured the width is zero or below, and the size is left
        // alone.
        if (width <= 0) {
            return;
        }
        // Starts from the current size, so the size only ever goes down; e.g. text 120px wide at
        // 40px in a 100px area steps to 39, 38 and on until it measures 100 or less.
        float textSize = getTextSize();
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        while (textWidth > width) {
            textSize -= 1;
            paint.setTextSize(textSize);
            textWidth = paint.measureText(text);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
