package cn.branonex.chelunwelfare.view.chelun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text size, in pixels, until the text fits the view width, bounded by
 * minTextSize and maxTextSize.
 */
@SuppressLint("NewApi")
public class ForumAutoFitTextView extends ForumTextView {

    // Minimum text size for this text view
    private float minTextSize;

    // Maximum text size for this text view
    private float maxTextSize;

    // Precision of the text size search
    private float precision;

    // Off screen paint used for text resize calculations
    private Paint paint;

    public ForumAutoFitTextView(Context context) {
        super(context);
        initFields();
    }

    public ForumAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    private void initFields() {
        // Pixels, since fitText applies sizes with COMPLEX_UNIT_PX.
        minTextSize = 8;
        // The maximum is the text size at construction; later setTextSize calls do not raise it.
        maxTextSize = getTextSize();
        precision = 0.5f;
        paint = new Paint();
    }

    /**
     * Returns the minimum text size.
     *
     * @return
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Sets the minimum text size for this text view.
     *
     * @param minTextSize
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * Returns the maximum text size.
     *
     * @return
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Sets the maximum text size for this text view.
     *
     * @param maxTextSize
     */
    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * Return the current precision.
     *
     * @return
     */
    public float getPrecision() {
        return precision;
    }

    /**
     * Set the precision for this text view. In other words, the text will be
     * sized within +/- this precision.
     *
     * @param precision
     */
    public void setPrecision(float precision) {
        this.precision = precision;
    }

    /**
     * Shrinks the text size so that the text fits into the given width.
     *
     * @param originalText
     * @param maxWidth
     */
    private void fitText(String originalText, int maxWidth) {
        if (maxWidth <= 0) {
            return;
        }
        Context context = getContext();
        Resources r = Resources.getSystem();
        int availableWidth = maxWidth - getPaddingLeft() - getPaddingRight();

        float trySize = maxTextSize;
        float sizeToFit = maxTextSize;

        if (context != null) {
            r = context.getResources();
        }

        // Copy the view's paint so typeface and flags match, without changing the view's own
        // paint.
        paint.set(getPaint());
        paint.setTextSize(trySize);

        String _text = originalText;
        float width = paint.measureText(_text);

        // Does the measure text get the font scaled?
        if (width > availableWidth) {
            sizeToFit = binarySearchSize(r, originalText, availableWidth, 0,
                    sizeToFit);
            if (sizeToFit < minTextSize)
                sizeToFit = minTextSize;
        }

        // get the fit text and set
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeToFit);
    }

    /**
     * Binary search target text size.
     *
     * @param r
     * @param originalText
     * @param availableWidth
     * @param low
     * @param high
     * @return
     */
    private float binarySearchSize(Resources r, String originalText,
                                   float availableWidth, float low, float high) {
        // Halves the range each step until it is narrower than precision, then returns low. Low
        // starts at 0 and only moves to sizes that fit. With max 40 and precision 0.5, the first
        // tries are 20, then 10 or 30.
        float mid = (low + high) / 2.0f;
        // With COMPLEX_UNIT_PX, applyDimension returns mid unchanged.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                mid, r.getDisplayMetrics()));
        float midwidth = paint.measureText(originalText);

        if ((high - low) < precision) {
            return low;
        }

        if (midwidth > availableWidth) {
            return binarySearchSize(r, originalText, availableWidth, low, mid);
        } else if (midwidth < availableWidth) {
            return binarySearchSize(r, originalText, availableWidth, mid, high);
        }

        return mid;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Triggers onMeasure, which refits the new text.
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Set text and refit when width changes
            CharSequence text = getText();
            fitText(text.toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This width still includes padding; fitText subtracts it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Do not resize if the view does not have dimensions yet
        if (width <= 0) {
            return;
        }

        // Set text and refit in case padding changed
        CharSequence text = getText();
        fitText(text.toString(), width);
    }
}
