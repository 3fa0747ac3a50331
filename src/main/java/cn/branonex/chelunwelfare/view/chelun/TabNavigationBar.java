/*
 * Horizontal tab bar built from an array of titles. Each non-empty title becomes a RadioButton in
 * a RadioGroup, with its index in the array as its id. An indicator view behind the group slides
 * and resizes to the checked tab. A user tap reaches onCheckedChanged, which animates the
 * indicator and notifies the OnTabCheckListener; setCurrentIndex checks a tab from code without
 * notifying. checked_res_ID holds the checked index, -1 until InitialLayoutListener or
 * setCurrentIndex sets it, and both the animation and that listener read it as the starting
 * position.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import cn.branonex.chelunwelfare.R;
import app.ui.DensityUtil;

public class TabNavigationBar extends FrameLayout implements
        RadioGroup.OnCheckedChangeListener {

    private OnTabCheckListener checkListener;
    private RadioGroup tab_Container;
    /**
     * Also sized and placed by InitialLayoutListener. It is added before the tab group, so it is
     * drawn beneath the tabs.
     */
    View view_move_bg;
    private String[] titles;
    int checked_res_ID = -1;
    private ColorStateList def_color_selector_navi;
    int tab_item_margin;
    /**
     * Cleared during setCurrentIndex so the RadioGroup's change callback neither animates nor
     * notifies.
     */
    private boolean onTabPressed = true;

    public TabNavigationBar(Context context, String[] titles) {
        super(context);
        this.titles = titles;
        setTabs();
    }

    private void setTabs() {
        if (this.titles != null) {
            int items_color_res_id = R.color.selector_navigation_tab_text;
            def_color_selector_navi = getResources().getColorStateList(
                    items_color_res_id);
            int pxTabMargin = DensityUtil.dpToPx(getContext(), 10.0F);
            // The margin ends up a fifth of pxTabMargin: if dpToPx returns 20 for 10, this gives
            // 40 and then 4 px.
            this.tab_item_margin = pxTabMargin * 2;
            tab_item_margin = tab_item_margin / 10;
            view_move_bg = new View(getContext());
            view_move_bg.setBackgroundResource(R.color.transparent);
            addView(view_move_bg);
            tab_Container = new RadioGroup(getContext());
            android.widget.FrameLayout.LayoutParams nav_Rg_lp = new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(
                            R.dimen.navigation_bar_item_height));
            // The group is shifted right by tab_item_margin, which is why indicator positions add
            // that margin to a tab's x inside the group.
            nav_Rg_lp.leftMargin = tab_item_margin;
            nav_Rg_lp.rightMargin = pxTabMargin;
            tab_Container.setLayoutParams(nav_Rg_lp);
            tab_Container.setOnCheckedChangeListener(this);
            tab_Container.setOrientation(LinearLayout.HORIZONTAL);
            addView(tab_Container);
            for (int i = 0; i < titles.length; i++) {
                addTab(titles[i], i);
            }
            // Tab widths are unknown until layout, so the indicator is placed from a pre-draw
            // listener.
            getViewTreeObserver().addOnPreDrawListener(
                    new InitialLayoutListener(this));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (onTabPressed) {
            // The RadioButton id equals the title index, so checkedId is the tab position.
            int toPosition = checkedId;
            // Animates before checked_res_ID is updated, since animateIndicatorTo reads it as the
            // starting tab.
            animateIndicatorTo(toPosition);
            this.checked_res_ID = toPosition;
            if (checkListener != null) {
                checkListener.onTabChecked(toPosition);
            }
        }
    }

    private void addTab(String tab, int idCounter) {
        // Empty titles get no button, which leaves their index without a tab; getTabView then
        // returns null for it.
        if (!TextUtils.isEmpty(tab)) {
            RadioButton tabItem = new RadioButton(getContext());
            tabItem.setText(tab);
            int textPadding = DensityUtil.dpToPx(getContext(), 10.0F);
            // The first tab gets dpToPx of 30 on the left instead of 10.
            if (idCounter == 0) {
                tabItem.setPadding(
                        DensityUtil.dpToPx(getContext(), 30.0F), 0,
                        textPadding, 0);
            } else {
                tabItem.setPadding(textPadding, 0, textPadding, 0);
            }

            tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.g_text_size_large));
            tabItem.setTextColor(def_color_selector_navi);
            tabItem.setCompoundDrawables(null, null, null, null);
            tabItem.setButtonDrawable(ContextCompat.getDrawable(getContext(),
                    android.R.color.transparent));
            tabItem.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            // The id is the title index, which getTabView and onCheckedChanged rely on.
            tabItem.setId(idCounter);
            tabItem.setSingleLine(true);
            tabItem.setLayoutParams(new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT));
            tab_Container.addView(tabItem);
        }
    }

    // Invoked by name through the "itemBgWidth" animator property.
    @SuppressWarnings("unused")
    private void setItemBgWidth(int width) {
        ViewGroup.LayoutParams layoutParams = view_move_bg.getLayoutParams();
        // Params are null until InitialLayoutListener sets them, so earlier calls change nothing.
        if (layoutParams != null) {
            layoutParams.width = width;
            this.view_move_bg.setLayoutParams(layoutParams);
        }
    }

    private void animateIndicatorTo(int toPosition) {
        if (checked_res_ID != toPosition) {
            View fromItem = getTabView(checked_res_ID);
            View toItem = getTabView(toPosition);
            AnimatorSet animatorSet = new AnimatorSet();
            // Width animates from the current tab's width to the target's. x animates from the
            // indicator's current x to the target tab's x plus tab_item_margin. Both run together
            // over 300 ms with overshoot.
            ObjectAnimator bgWidthAnim = ObjectAnimator.ofInt(
                    this,
                    "itemBgWidth", new int[]{fromItem.getWidth(), toItem.getWidth()});
            bgWidthAnim.setInterpolator(new OvershootInterpolator());
            bgWidthAnim.setDuration(300L);
            ObjectAnimator bgxAnim = ObjectAnimator.ofFloat(view_move_bg, "x",
                    new float[]{view_move_bg.getX(), toItem.getX() + tab_item_margin});
            bgxAnim.setInterpolator(new OvershootInterpolator());
            bgxAnim.setDuration(300L);
            animatorSet.playTogether(bgWidthAnim, bgxAnim);
            animatorSet.start();
        }
    }

    /**
     * Indexes outside 0..titles.length - 1 throw; selecting the already checked index does
     * nothing.
     */
    public synchronized void setCurrentIndex(int position) {
        if (this.titles == null) {
            throw new NullPointerException("传入的选择项为空");
        }
        if (position < 0 || position >= this.titles.length) {
            throw new IndexOutOfBoundsException("数组越界");
        }
        if (position != this.checked_res_ID) {
            // The flag is lowered around setChecked so onCheckedChanged neither animates nor calls
            // checkListener for this change.
            onTabPressed = false;
            RadioButton radio = (RadioButton) getTabView(position);
            radio.setChecked(true);
            onTabPressed = true;
            // With no prior selection the indicator is not animated; InitialLayoutListener later
            // places it from the stored index.
            if (checked_res_ID != -1) {
                animateIndicatorTo(position);
            }
            checked_res_ID = position;
        }
    }

    public void setCheckListener(OnTabCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Returns the tab whose id is this title index, or null when there is none.
     */
    public View getTabView(int index) {
        // Ids are looked up only within the tab group.
        if (index < 0 || index >= this.titles.length) {
            return null;
        }
        return this.tab_Container.findViewById(index);
    }

    public interface OnTabCheckListener {
        public void onTabChecked(int index);
    }

}
