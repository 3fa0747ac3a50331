package cn.branonex.dalribex.widget;

import android.view.View;

/**
 * Toggles a menu item's selected state and tells the menu's listener which item changed.
 */
class MenuItemClickListener implements View.OnClickListener {
    final SelectMenuView view;
    final int index;

    MenuItemClickListener(SelectMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        if (view.menuSelectListener != null) {
            view.menuSelectListener.onMenuSelect(v, index, v.isSelected());
        }
    }
}
