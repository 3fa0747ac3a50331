package app.ui;

import android.content.Context;

/**
 * dp to px conversions (the formula of CommonUtils.dpToPx, kept here so the buy-car module
 * needs nothing from the app).
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float scaleDip(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
