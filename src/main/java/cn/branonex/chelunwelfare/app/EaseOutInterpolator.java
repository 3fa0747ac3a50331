/*
 * Eases out past the end: with t = v-1 it returns 1 + t²(4t+3), giving 0 at 0, 1.25 at 0.5 and 1
 * at 1.
 */
package cn.branonex.chelunwelfare.app;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float v) {
        return 1 + (--v) * v * (4 * v + 3);
    }
}
