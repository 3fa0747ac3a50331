/*
 * Routes taps on the question row to QuestionAnswerView.toggle(), which shows or hides the answer
 * and turns the arrow.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final QuestionAnswerView view;

    ToggleClickListener(QuestionAnswerView questionAnswerView) {
        this.view = questionAnswerView;
    }

    @Override
    public void onClick(View v) {
        this.view.toggle();
    }
}
