/*
 * Image span that sets its drawable's bounds to the given width and height, bottom-aligned unless
 * another alignment is passed.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.graphics.drawable.Drawable;

public class SizedImageSpan extends TouchableDrawableSpan {

    public SizedImageSpan(Drawable drawable, int width, int height) {
        this(drawable, width, height, ALIGN_BOTTOM);
    }

    public SizedImageSpan(Drawable drawable, int width, int height, int verticalAlignment) {
        super(drawable, verticalAlignment);
        getDrawable().setBounds(0, 0, width, height);
    }
}
