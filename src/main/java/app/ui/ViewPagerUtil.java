package app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Frees a photo pager's pages when its screen goes away. The bitmaps are let go rather than
 * recycled, since the image loader's memory cache may still hand them out.
 */
public class ViewPagerUtil {

    /** Clears the page images, drops the adapter and removes the pages. */
    public static void release(ViewPager pager) {
        if (pager == null) {
            return;
        }
        clearImages(pager);
        pager.setAdapter(null);
        pager.removeAllViews();
    }

    public static void recycle(ViewPager pager) {
        release(pager);
    }

    private static void clearImages(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearImages(group.getChildAt(i));
            }
        }
    }
}
