/*
 * Expandable question-and-answer row: tapping the question row shows or hides the answer and
 * animates the arrow. ToggleClickListener calls toggle(), which flips the answer's visibility and
 * runs toggleAnimator forward or backward. RotateUpdateListener feeds each animated value into the
 * level of the arrow's RotateDrawable.
 */
package cn.branonex.chelunwelfare.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.RotateDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class QuestionAnswerView extends LinearLayout {
    private LinearLayout answerLayout;
    RotateDrawable arrowDrawable;
    private TextView questionView;
    private TextView answerView;
    /**
     * Runs from 0 to 10000, the full RotateDrawable level range, so one run turns the arrow from
     * its start angle to its end angle over 300 ms.
     */
    private ValueAnimator toggleAnimator = ValueAnimator.ofInt(0, 10000);

    public QuestionAnswerView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_question_answer, this);
        final LinearLayout questionLayout = (LinearLayout) this.findViewById(R.id.questionLayout);
        this.answerLayout = (LinearLayout) this.findViewById(R.id.answerLayout);
        this.questionView = (TextView) this.findViewById(R.id.questionView);
        this.answerView = (TextView) this.findViewById(R.id.answerView);
        // The answer starts collapsed, so the first tap expands it and starts the animator
        // forward.
        this.answerLayout.setVisibility(View.GONE);
        this.arrowDrawable = (RotateDrawable) ((ImageView) this.findViewById(R.id.arrowView)).getDrawable();
        questionLayout.setOnClickListener(new ToggleClickListener(this));
        toggleAnimator.addUpdateListener(new RotateUpdateListener(this));
        this.toggleAnimator.setDuration(300L);
    }

    public void setQuestionAnswer(final CharSequence text, final CharSequence answer) {
        this.questionView.setText(text);
        this.answerView.setText(answer);
    }

    public void toggle() {
        // Visibility is read back after the change, so the answer's new state picks the direction:
        // start() when it became visible, reverse() when it is hidden.
        this.answerLayout.setVisibility(this.answerLayout.isShown() ? View.GONE : View.VISIBLE);
        if (this.answerLayout.isShown()) {
            this.toggleAnimator.start();
        } else {
            this.toggleAnimator.reverse();
        }
    }
}
