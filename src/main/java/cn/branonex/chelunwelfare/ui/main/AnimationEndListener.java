/*
 * Hides the WelfareLootActivity's loadingLayout by setting it GONE once the
 * LootWelfareAnimationView reports that its animation has ended.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.view.LootWelfareAnimationView;

class AnimationEndListener implements LootWelfareAnimationView.OnAnimationEndListener
{
    final WelfareLootActivity activity;

    AnimationEndListener(WelfareLootActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd()
    {
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
