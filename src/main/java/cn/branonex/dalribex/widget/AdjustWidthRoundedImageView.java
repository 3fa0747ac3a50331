/*
 * Square rounded image view: it reports the size of the width measure spec as both its measured
 * width and height, whatever the height spec offers.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;


/**
 * 以测量宽度作为宽和高的正方形RoundedImageView
 * @see RoundedImageView
 */
public class AdjustWidthRoundedImageView extends RoundedImageView {

    public AdjustWidthRoundedImageView(Context context) {
        super(context);
    }
    public AdjustWidthRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AdjustWidthRoundedImageView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        // The size super.onMeasure computes is replaced right after, so only the width spec size
        // counts: a 300px width spec gives a 300×300 view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(w, w);
    }
}
