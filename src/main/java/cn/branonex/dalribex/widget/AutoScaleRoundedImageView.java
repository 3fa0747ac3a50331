/*
 * Rounded image view whose height follows the drawable's aspect ratio. The width comes from the
 * width measure spec, and the height is that width scaled by the drawable's intrinsic
 * height-to-width ratio. Without a positive width, without a drawable, or for a drawable with no
 * intrinsic size, it measures as a plain RoundedImageView. Each constructor reads the screen width
 * from display metrics.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.makeramen.roundedimageview.RoundedImageView;


/**
 * 根据宽度按图片比例调整高度的RoundedImageView
 */
public class AutoScaleRoundedImageView extends RoundedImageView {

    int originalWidth = 0;

    int originalHeight = 0;

    int screenWidth = 0;

    public AutoScaleRoundedImageView(Context context) {
        super(context);
        initScreenWidth(context);
    }

    private void initScreenWidth(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    public AutoScaleRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth(context);

    }

    public AutoScaleRoundedImageView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initScreenWidth(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);

        Drawable d = getDrawable();

        // There is no width to scale from or nothing to scale, so the default measurement applies.
        if (w <= 0 || null == d) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        originalWidth = d.getIntrinsicWidth();
        originalHeight = d.getIntrinsicHeight();

        // A drawable without an intrinsic size cannot be scaled, so the view is measured normally.
        if (originalWidth <= 0 || originalHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final float scale = 1.0f * w / originalWidth;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: width 360 and a 720×480 drawable give scale 0.5 and height round(240)+1 = 241;
        // the extra pixel is added whenever this line is reached.
        setMeasuredDimension(w, Math.round(scale * originalHeight) + 1);
    }
}
