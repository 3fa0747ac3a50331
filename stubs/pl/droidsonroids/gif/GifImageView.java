/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose served AAR needs native libraries
 * that do not load under Robolectric. An ImageView that shows GifDrawables.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
