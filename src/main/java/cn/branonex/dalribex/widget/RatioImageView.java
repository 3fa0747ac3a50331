/*
 * ImageView whose height comes from its measured width and a width-to-height ratio. The ratio and
 * an enable flag are read from RatioView attributes, with defaults 1.0 and true. When the flag is
 * off, setting a bitmap or drawable with nonzero sizes takes the image's ratio and turns the flag
 * on. The setters change the fields without requesting a new layout.
 */
package cn.branonex.dalribex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.branonex.dalribex.R;

/**
 * 带有宽高比例限制的ImageView
 */
public class RatioImageView extends ImageView {
    protected float whRatio = 1.0f;
    protected boolean resizeEnable;

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        whRatio = a.getFloat(R.styleable.RatioView_whRatio, 1.0f);
        resizeEnable = a.getBoolean(R.styleable.RatioView_whRatioEnable, true);
        a.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the width; the second pass forces exactly that width and the
        // derived height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (resizeEnable) {
            int mw = getMeasuredWidth();
            // Example: width 300 and whRatio 1.5 give (int)(300/1.5) = 200.
            int mh = (int) (mw / whRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY));
        }
    }

    public float getWHRatio() {
        return whRatio;
    }

    /**
     * 设置宽高比例（w/h）
     *
     * @param whRatio
     */
    public void setWHRatio(float whRatio) {
        this.whRatio = whRatio;
    }

    /**
     * 设置调整开关
     *
     * @param resizeEnable
     */
    public void setResizeEnable(boolean resizeEnable) {
        this.resizeEnable = resizeEnable;
    }

    /**
     * 根据bitmap自动决定是否调整尺寸比例
     *
     * @param bm
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // This runs only while resizing is off, so a ratio from attributes or setWHRatio is kept.
        // Once resizing is on, later images leave the ratio unchanged. Example: a 400×300 bitmap
        // sets whRatio to about 1.333.
        if (bm != null && !resizeEnable && bm.getWidth() != 0 && bm.getHeight() != 0) {
            setWHRatio(bm.getWidth() * 1.0f / bm.getHeight());
            setResizeEnable(true);
        }
        super.setImageBitmap(bm);
    }

    /**
     * 根据drawable自动决定是否调整尺寸比例
     * @param drawable
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Same rule as setImageBitmap, using the drawable's intrinsic size.
        if (drawable != null && !resizeEnable && drawable.getIntrinsicWidth() != 0
                && drawable.getIntrinsicHeight() != 0) {
            setWHRatio(drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight());
            setResizeEnable(true);
        }
        super.setImageDrawable(drawable);
    }


}
