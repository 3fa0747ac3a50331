package cn.branonex.chelunwelfare.ui.main;

import android.view.animation.Interpolator;

class EaseOutBackInterpolator implements Interpolator {

    final MainFragment fragment;

    EaseOutBackInterpolator(MainFragment fragment) {
        this.fragment = fragment;
    }

    // Overshoot curve with a tension of 3.
    @Override
    public float getInterpolation(float t) {
        // Shifting t by one keeps f(0)=0 and f(1)=1, while f(0.5)=1.25 overshoots.
        t -= 1.0f;
        return t * t * ((3 + 1) * t + 3) + 1.0f;
    }
}
