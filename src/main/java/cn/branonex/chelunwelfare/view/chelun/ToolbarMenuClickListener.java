/*
 * Forwards a click on a custom toolbar view to the toolbar menu, running the action bound to this
 * menu item's id with no flags.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.MenuItem;
import android.view.View;

class ToolbarMenuClickListener implements View.OnClickListener {
    final ClToolbar toolbar;
    final MenuItem menuItem;

    ToolbarMenuClickListener(ClToolbar toolbar, MenuItem menuItem) {
        this.toolbar = toolbar;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        toolbar.toolbar.getMenu().performIdentifierAction(menuItem.getItemId(), 0);
    }
}
