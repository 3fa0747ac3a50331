/*
 * Handles the topic toolbar menu. The share item opens a share dialog for the loaded topic, and
 * the more item drops the fragment's more menu below the toolbar.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.share.ShareDialog;
import app.share.ShareType;
import share.content.ForumTopicShareContentProvider;

import cn.branonex.chelunwelfare.R;

class ShareMenuItemListener implements Toolbar.OnMenuItemClickListener {

    final ForumTopicFragment fragment;

    ShareMenuItemListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            if (fragment.data != null) {
                // The dialog is created once and kept in fragment.firstTask. Its callback and
                // content are reset on each tap, so they follow the current topic and forum name.
                if (fragment.firstTask == null) {
                    fragment.firstTask = new ShareDialog(fragment.getActivity(), ShareType.SHARE_TYPE_TOPIC);
                }
                fragment.firstTask.setCallback(new ShareCallbackListener(this));
                fragment.firstTask.setShareContent(new ForumTopicShareContentProvider(fragment.data.getTopic(), fragment.data.getForum().getName()));
                fragment.firstTask.show();
            }
        } else if (item.getItemId() == R.id.menu_more) {
            // The more menu is shown only when both moreDialog and the fragment's activity are
            // set; otherwise the tap does nothing.
            if (fragment.moreDialog != null && fragment.activity != null) {
                fragment.moreDialog.showAsDropDown(fragment.toolbar, 0, 0);
            }
        }
        // Returning false reports the click as not consumed, for every item id.
        return false;
    }
}
