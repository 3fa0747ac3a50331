/*
 * Toolbar menu handler for the photo preview screen that toggles whether the photo on display
 * belongs to the original-photo selection. The menu item's checked state records that choice: a
 * click on a checked item removes the photo from originalPhotos, a click on an unchecked one adds
 * it once. The toolbar view's selected look and the count label follow each change.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.branonex.chelunwelfare.R;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final PhotoReViewActivity activity;

    MenuItemClickListener(PhotoReViewActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_sure) {
            String absolutePath;
            if (menuItem.isChecked()) {
                this.activity.getToolbar().findViewById(menuItem.getItemId()).setSelected(false);
                // The removing branch tolerates a null originalPhotos, but the adding branch reads
                // it without this check.
                if (this.activity.originalPhotos != null) {
                    absolutePath = this.activity.photos.get(this.activity.currentIndex);
                    this.activity.originalPhotos.remove(absolutePath);
                    this.activity.countText.setText(new StringBuilder(String.valueOf(this.activity.originalPhotos.size())).toString());
                }
            } else {
                this.activity.getToolbar().findViewById(menuItem.getItemId()).setSelected(true);
                absolutePath = this.activity.photos.get(this.activity.currentIndex);
                // The contains check keeps a path from being counted twice, e.g. after a quick
                // double toggle.
                if (!this.activity.originalPhotos.contains(absolutePath)) {
                    this.activity.originalPhotos.add(absolutePath);
                }
                this.activity.countText.setText(new StringBuilder(String.valueOf(this.activity.originalPhotos.size())).toString());
            }
            // Flipped after the list update, so the next click takes the opposite branch.
            menuItem.setChecked(!menuItem.isChecked());
        }
        // Returning false reports the click as not handled.
        return false;
    }
}
