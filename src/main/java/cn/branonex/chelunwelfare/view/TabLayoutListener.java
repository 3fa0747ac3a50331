/*
 * One-shot layout listener that sizes the tab indicator. On the first global layout it unregisters
 * itself, records the first tab's width as lastWidth and gives the indicator image that width.
 */
package cn.branonex.chelunwelfare.view;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TabIndicator indicator;
    
    TabLayoutListener(TabIndicator indicator) {
        this.indicator = indicator;
    }
    
    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; older releases must use the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.indicator.tabContainer.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        } else {
            this.indicator.tabContainer.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        }
        // The container needs at least one laid-out child; the first tab's width is used as the
        // indicator width.
        this.indicator.lastWidth = indicator.tabContainer
                .getChildAt(0).getWidth();
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                this.indicator.lastWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.indicator.indicatorImage
                .setLayoutParams(indicatorParams);
    }
}
