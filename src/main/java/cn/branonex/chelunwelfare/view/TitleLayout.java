/*
 * Builds a title bar as one horizontal row. A clickable square container sits on each side,
 * title_height wide and tall, with a weighted column between them holding a single-line title and
 * a subtitle hidden until requested. Callers add text or image items to either side and read the
 * title and subtitle views to set their text.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class TitleLayout extends LinearLayout {
    private FrameLayout leftContainer;
    private FrameLayout rightContainer;
    private TextView titleView;
    private TextView subtitleView;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(android.R.color.white);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int dimension = context.getResources().getDimensionPixelSize(
                R.dimen.title_height);
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, dm);
        int leftMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, dm);

        // One params object, shared by both side containers, makes them squares of title_height
        // px.
        LayoutParams lp = new LayoutParams(dimension, dimension);
        leftContainer = new FrameLayout(context);
        leftContainer.setBackgroundResource(R.drawable.bg_view_clickable);
        // A 10 dp inset on the outer edge; the right container gets the mirror inset below.
        leftContainer.setPadding(leftMargin, 0, 0, 0);
        addView(leftContainer, lp);

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.font_size_title));
        titleView.setTextColor(getResources().getColor(R.color.gray_black));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title stays on one line, ellipsized at the end, and between 5 and 10 ems wide.
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxEms(10);
        titleView.setMinEms(5);
        middle.addView(titleView);
        subtitleView = new TextView(getContext());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.font_size_subtitle));
        subtitleView.setTextColor(getResources().getColor(R.color.gray_black));
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setSingleLine();
        subtitleView.setVisibility(GONE);
        middle.addView(subtitleView);
        // The middle column takes all the width between the two squares, with a 5 dp margin on
        // every side.
        LayoutParams middleLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        middleLp.weight = 1;
        middleLp.setMargins(padding, padding, padding, padding);
        addView(middle, middleLp);

        rightContainer = new FrameLayout(context);
        rightContainer.setBackgroundResource(R.drawable.bg_view_clickable);
        rightContainer.setPadding(0, 0, leftMargin, 0);
        addView(rightContainer, lp);
    }

    /**
     * Adds 16 sp centered text using AutoResizeTextView, and returns the side container, not the
     * text view.
     */
    public View addTextItem(boolean left, String text) {
        TextView textView = new AutoResizeTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.gray_black));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return addItemView(left, textView);
    }

    public View addTextItem(boolean left, int strId) {
        return addTextItem(left, getResources().getString(strId));
    }

    public View addImageItem(boolean left, int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        return addItemView(left, imageView);
    }

    /**
     * Pins the item to the outer edge of the chosen container and centers it vertically. The
     * return value is the container, so a click listener set on it covers the whole square.
     */
    public View addItemView(boolean left, View item) {
        ViewGroup target = left ? leftContainer : rightContainer;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = (left ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        target.addView(item, lp);
        return target;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Calling this makes the subtitle visible, so fetch it only when a subtitle will be shown.
     */
    public TextView getSubtitleView() {
        if (!subtitleView.isShown()) {
            subtitleView.setVisibility(VISIBLE);
        }
        return subtitleView;
    }
}
