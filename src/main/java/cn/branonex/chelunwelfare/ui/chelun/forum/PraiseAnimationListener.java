/*
 * Applies a praise toggle once the click animation finishes. It flips the topic's admire flag,
 * adjusts the admire count text and swaps the left drawable of the holder's count view. The click
 * listener has already sent the request by then, so the model changes only after the animation
 * ends.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.animation.Animation;

import app.util.TextUtil;
import cn.branonex.chelunwelfare.R;

class PraiseAnimationListener implements Animation.AnimationListener {
    final PraiseClickListener listener;
    final View view;

    PraiseAnimationListener(PraiseClickListener praiseClickListener, View targetView) {
        listener = praiseClickListener;
        view = targetView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Nothing changes unless the count text view still has an animation attached.
        if (listener.holder.rightOneText.getAnimation() != null) {
            if (listener.model.getIs_admire() == 1) {
                listener.model.setIs_admire(0);
                // The count never drops below zero: "0" becomes -1 and is clamped back to 0.
                int i = TextUtil.toInt(listener.model.getAdmires()) - 1;
                if (i < 0) {
                    i = 0;
                }
                listener.model.setAdmires(String.valueOf(i));
                listener.holder.rightOneText.setText(String.valueOf(i));
                listener.holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.forum_main_area_no_good, 0, 0, 0);
            } else {
                listener.model.setIs_admire(1);
                // Adding one turns "5" into 6, which is stored back as the string "6".
                int i = TextUtil.toInt(listener.model.getAdmires()) + 1;
                listener.model.setAdmires(String.valueOf(i));
                listener.holder.rightOneText.setText(String.valueOf(i));
                listener.holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.forum_main_area_good, 0, 0, 0);
            }
            // Clears the animation from the tapped view once the model and text are updated.
            view.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
