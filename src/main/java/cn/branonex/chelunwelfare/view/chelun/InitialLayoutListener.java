/*
 * Places TabNavigationBar's sliding indicator under the starting tab once, on the first pre-draw,
 * when tab widths are known.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.branonex.chelunwelfare.R;

class InitialLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final TabNavigationBar tabBar;

    InitialLayoutListener(TabNavigationBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public boolean onPreDraw() {
        // An unset index (-1) falls back to the first tab. Storing it back lets later animations
        // start from it.
        int startingPosition = tabBar.checked_res_ID == -1 ? 0
                : tabBar.checked_res_ID;
        this.tabBar.checked_res_ID = startingPosition;
        int tab_item_width = tabBar.getTabView(startingPosition)
                .getWidth();
        FrameLayout.LayoutParams backgroundLayoutParams =
                new FrameLayout.LayoutParams(tab_item_width,
                        tabBar.getResources().getDimensionPixelSize(
                                R.dimen.navigation_bar_item_height));
        tabBar.view_move_bg.setLayoutParams(backgroundLayoutParams);
        // Tabs sit inside a container offset by tab_item_margin, so that margin is added to the
        // tab's left.
        tabBar.view_move_bg.setX(tabBar.getTabView(startingPosition).getLeft()
                + tabBar.tab_item_margin);
        // Removing itself makes this run only once; returning true lets the frame draw.
        tabBar.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
