/*
 * Ease-out curve that overshoots: with u = t - 1 it returns 4u³ + 3u² + 1, so 0 maps to 0 and 1
 * maps to 1.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.animation.Interpolator;

class EaseOutBackInterpolator implements Interpolator {

    final FubiActivity activity;

    EaseOutBackInterpolator(FubiActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.f;
        // Example: t = 0.5 gives u = -0.5 and (−2 + 3)·0.25 + 1 = 1.25, which is past 1.
        return (t * 4.0f + 3.0f) * (t * t) + 1.0f;
    }
}
