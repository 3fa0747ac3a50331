/*
 * Text span that shows an emoji resource as a square drawable aligned to the line bottom. The
 * drawable is fetched lazily from DrawableCache.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class EmoticonSpan extends DynamicDrawableSpan {


    private Drawable drawable;
    private final int resId;
    private final int size;

    public EmoticonSpan(int resId, int size) {
        super(ALIGN_BOTTOM);
        this.resId = resId;
        this.size = size;
    }

    @Override
    public Drawable getDrawable() {
        // Loaded once on first use and sized to size by size; later calls return the same
        // instance.
        if (drawable == null) {
            drawable = DrawableCache.getInstance().getResourceDrawable(resId);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if ( d == null ) {
            return 0;
        }
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // Checks the cached field instead of calling getDrawable. It draws only after getSize or
        // another caller has loaded the drawable.
        if( drawable != null ) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }
}
