/*
 * Image span that keeps its drawable only through a weak reference. It skips drawing when a bitmap
 * drawable's bitmap is null or recycled.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 原版图片span如果图片被回收了，没有异常处理的机制，容易导致crash
 */
public class WeakDrawableSpan extends ImageSpan {

    private WeakReference<Drawable> cachedDrawable;

    public WeakDrawableSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = loadDrawable(paint);
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
            }
            // Save and restore keep the translate from shifting whatever is drawn on the canvas
            // afterwards.
            canvas.save();
            // Centers the drawable in the line: top 0, bottom 40 and drawable bottom 24 give 8.
            // Baseline alignment then lifts it by the font descent.
            int transY = top + (bottom - top - drawable.getBounds().bottom) / 2;
            if (mVerticalAlignment == ALIGN_BASELINE) {
                transY -= paint.getFontMetricsInt().descent;
            }
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    private Drawable loadDrawable(Paint paint) {
        Drawable d = null;
        if(cachedDrawable != null) {
            d = cachedDrawable.get();
        }
        // When the reference was cleared or never set, the drawable is fetched again from
        // getDrawable and re-cached.
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }
        return d;
    }
}
