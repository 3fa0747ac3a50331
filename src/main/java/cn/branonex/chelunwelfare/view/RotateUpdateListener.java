/*
 * Copies each integer value of QuestionAnswerView's toggle animator into the arrow drawable's
 * level, so the arrow's rotation follows the animation frame by frame.
 */
package cn.branonex.chelunwelfare.view;

import android.animation.ValueAnimator;

class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final QuestionAnswerView view;

    RotateUpdateListener(QuestionAnswerView questionAnswerView) {
        this.view = questionAnswerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        this.view.arrowDrawable.setLevel(value);
    }
}
