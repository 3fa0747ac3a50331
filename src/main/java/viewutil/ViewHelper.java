/*
 * Small helpers to read a view's X translation and set its layout width.
 */
package viewutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * View property helpers.
 */
public class ViewHelper {

    /**
     * Delegates to the NineOldAndroids helper of the same simple name, hence the fully qualified
     * call.
     */
    public static float getTranslationX(View view) {
        return com.nineoldandroids.view.ViewHelper.getTranslationX(view);
    }

    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params gets new ones with wrap_content height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
        view.requestLayout();
    }
}
