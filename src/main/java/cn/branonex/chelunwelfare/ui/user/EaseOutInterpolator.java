package cn.branonex.chelunwelfare.ui.user;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator {

    final WelfareActivity activity;

    EaseOutInterpolator(WelfareActivity activity) {
        this.activity = activity;
    }

    // 1 + (t - 1)^2 * (4 (t - 1) + 3): runs from 0 to 1, overshooting past 1 on the way
    @Override
    public float getInterpolation(float v) {
        // Peaks at 1.25 when v is 0.5, then settles at 1.
        return (v -= 1) * v * (4 * v + 3) + 1;
    }
}
