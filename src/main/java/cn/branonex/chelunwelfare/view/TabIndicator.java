/*
 * Builds a tab strip: a row of tab views above a footer line, whose single indicator image is one
 * equal share of the footer wide and slides under the selected tab. Callers get a Tab from newTab,
 * give it a title, and pass it to addTab, which places it in the row, selects the first one added
 * and wires its click to TabClickListener. setCurrentTab moves the red highlight and animates the
 * indicator from the last recorded left offset and scale to the chosen tab; lastLeft, lastScale
 * and currentTab carry that position between calls.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class TabIndicator extends LinearLayout {
    ImageView indicatorImage;
    LinearLayout tabContainer;
    private LinearLayout footerLayout;
    private int currentTab = 0;
    /**
     * Width applied to each new tab: 0 means equal weighted shares, -2 means wrap content, and a
     * positive value is a width in px.
     */
    private int tabWidth = 0;
    /**
     * Indicator position after the last animation: left offset in px, with lastScale as the
     * horizontal scale relative to lastWidth.
     */
    private int lastLeft = 0;
    /**
     * setCurrentTab divides by this, so it must be nonzero before the first tab change.
     */
    int lastWidth = 0;
    private float lastScale = 1;
    public TabChangedListener tabChangedListener;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(Color.WHITE);

        tabContainer = new LinearLayout(context);
        footerLayout = new LinearLayout(context);
        // The tab row takes all height left after the footer, which wraps its content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        this.addView(tabContainer, lp);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(footerLayout, lp);

        indicatorImage = new ImageView(context);
        indicatorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        indicatorImage.setImageResource(R.drawable.cab_bar);
        // addTab sets the footer's weightSum to the tab count, so this weight of 1 makes the
        // indicator one tab's share wide; with four tabs it spans a quarter of the footer.
        lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1f;
        footerLayout.addView(indicatorImage, lp);
        footerLayout.setBackgroundResource(R.drawable.line_gray_horizontal);

        tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    public void setFooterLayoutBackground(int resId) {
        footerLayout.setBackgroundResource(resId);
    }

    /**
     * Must be called before any tab is added, because existing tabs keep their params. Accepts -2,
     * 0 or a positive value and throws otherwise; for example, -1 is rejected.
     */
    public void setTabWidth(int width) {
        if (tabContainer.getChildCount() > 0) {
            throw new IllegalStateException("应当在addTab之前设置该方法");
        }
        if (width < -2 || width == -1) {
            throw new IllegalArgumentException("width必须为-2、0或者大于0的值");
        }
        this.tabWidth = width;
    }

    public void addTab(Tab tab) {
        // A tab whose title was never set has no view and is skipped silently.
        if (tab.view != null) {
            LayoutParams lp = new LayoutParams(tabWidth, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            if (tabWidth == 0) {
                lp.weight = 1;
            }
            tabContainer.addView(tab.view, lp);
            footerLayout.setWeightSum(tabContainer.getChildCount());
            // The first tab added is shown selected and red, matching currentTab's initial 0.
            if (tabContainer.getChildCount() == 1) {
                tab.view.setSelected(true);
                if (tab.view instanceof TextView) {
                    ((TextView) tab.view).setTextColor(getResources().getColor(R.color.theme_red));
                }
            }
            tab.view.setOnClickListener(new TabClickListener(this, tab));
        }
    }

    /**
     * The index is the number of tabs already added, so it matches the tab's position only if each
     * tab is added before the next one is created.
     */
    public Tab newTab() {
        return new Tab(this.tabContainer.getChildCount());
    }

    /**
     * Does nothing for the current index; the index must name an existing child, or getChildAt
     * returns null.
     */
    public void setCurrentTab(int index) {
        if (this.currentTab == index) {
            return;
        }
        View old = this.tabContainer.getChildAt(this.currentTab);
        old.setSelected(false);
        if (old instanceof TextView) {
            ((TextView) old).setTextColor(getResources().getColor(R.color.gray_light));
        }
        View childAt = this.tabContainer.getChildAt(index);
        childAt.setSelected(true);
        if (childAt instanceof TextView) {
            ((TextView) childAt).setTextColor(getResources().getColor(R.color.theme_red));
        }

        // Scale is the new tab's width over lastWidth; for example, 240 px over 120 gives 2.0. The
        // pivot is the indicator's center, so it grows in both directions.
        float output = childAt.getWidth() / (float) lastWidth;
        int left = childAt.getLeft();
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new ScaleAnimation(this.lastScale, output, 1, 1, 0.5f, 0.5f));
        // Moves from the previous left to the new tab's left in px. fillAfter keeps the indicator
        // there after the 200 ms, because a view animation does not move the view's layout
        // position.
        as.addAnimation(new TranslateAnimation(this.lastLeft, left, 0, 0));
        as.setDuration(200);
        as.setFillAfter(true);
        this.indicatorImage.startAnimation(as);
        this.lastLeft = left;
        this.lastScale = output;
        this.currentTab = index;
    }

    public void setTabChangedListener(TabChangedListener tabChangedListener) {
        this.tabChangedListener = tabChangedListener;
    }

    public interface TabChangedListener {
        void onTabSelected(int index);
    }

    public class Tab {
        private View view;
        int index;

        private Tab(int index) {
            this.index = index;
        }

        /**
         * Creates the tab's centered TextView with 5 dp side padding and 10 dp top and bottom
         * padding, and returns the tab so it can be passed straight to addTab.
         */
        public Tab setTitle(String title) {
            final Context context = getContext();
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            DisplayMetrics dis = context.getResources().getDisplayMetrics();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dis);
            int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dis);
            tv.setPadding(padding, paddingV, padding, paddingV);
            this.view = tv;
            return this;
        }

    }
}
