/*
 * Builds a title bar on a relative layout: a centered column for title and subtitle, plus text or
 * image buttons pinned by a RelativeLayout rule such as ALIGN_PARENT_LEFT or ALIGN_PARENT_RIGHT.
 * The title and subtitle are created on first request and appended to the column in request order,
 * so asking for the subtitle first puts it above the title.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import app.common.CommonUtils;

public class TitleLayout2 extends RelativeLayout {
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout contentLayout;

    public TitleLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The bar is padded 10 dp horizontally and 5 dp vertically, so buttons pinned to the
        // parent edges sit inside that inset.
        int horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        int verticalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setBackgroundResource(android.R.color.white);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The content column stays centered in the bar regardless of which buttons are added.
        lp.addRule(CENTER_IN_PARENT);
        addView(contentLayout, lp);
    }

    /**
     * where is a RelativeLayout verb passed to addRule, for example ALIGN_PARENT_RIGHT. The button
     * fills the bar's height and is centered vertically; with a null listener no click handler is
     * set. Returns the created TextView.
     */
    public TextView addTextButton(int where, int resId, OnClickListener listener) {
        LayoutParams lp;
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.gray_black));
        textView.setGravity(Gravity.CENTER);
        textView.setText(resId);
        if (listener != null) {
            textView.setOnClickListener(listener);
        }
        lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(where);
        lp.addRule(CENTER_VERTICAL);
        addView(textView, lp);
        return textView;
    }

    public TextView getSubtitleView() {
        // Created once on the first call and appended to the column, so it lands below anything
        // already there.
        if (subtitleView == null) {
            subtitleView = new TextView(getContext());
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.font_size_subtitle));
            subtitleView.setTextColor(getResources().getColor(R.color.gray_black));
            subtitleView.setGravity(Gravity.CENTER);
            contentLayout.addView(subtitleView);
        }
        return subtitleView;
    }

    public TextView getTitleView() {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.font_size_title));
            titleView.setTextColor(getResources().getColor(R.color.gray_black));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.CENTER);
            titleView.setMaxEms(10);
            titleView.setMinEms(5);
            contentLayout.addView(titleView);
        }
        return titleView;
    }

    /**
     * Appends the given view to the column and makes later getTitleView calls return it. A title
     * already in the column stays there, and a view that already has a parent makes addView throw
     * IllegalStateException.
     */
    public TextView setTitleView(TextView textView) {
        titleView = textView;
        contentLayout.addView(titleView);
        return titleView;
    }

    /**
     * Pads the side facing the center: 20 dp for a left-pinned button, 10 dp for a right-pinned
     * one; any other rule gets no padding. Returns the created ImageView.
     */
    public ImageView addImageButton(int where, int resId, OnClickListener listener) {
        LayoutParams lp;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (where == RelativeLayout.ALIGN_PARENT_LEFT) {
            imageView.setPadding(0, 0, CommonUtils.dpToPx(getContext(), 20), 0);
        } else if (where == RelativeLayout.ALIGN_PARENT_RIGHT) {
            imageView.setPadding(CommonUtils.dpToPx(getContext(), 10), 0, 0, 0);
        }
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
        lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(where);
        lp.addRule(CENTER_VERTICAL);
        addView(imageView, lp);
        return imageView;
    }
}
