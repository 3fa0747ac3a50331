/*
 * Handles the toolbar menu of the forum main screen. The draft item opens ForumDraftActivity for a
 * logged-in user. The send-topic item hands the toolbar to the activity's onClickEditTv.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;

class ForumMainMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final ForumMainAreaActivity activity;

    ForumMainMenuClickListener(ForumMainAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_forum_main_draft) {
            // When the viewer is not logged in, the draft item does nothing here.
            if (UserSession.isLoggedIn(activity)) {
                Intent intent = new Intent(activity, ForumDraftActivity.class);
                activity.startActivity(intent);
            }
        } else if (item.getItemId() == R.id.menu_forum_send_topic) {
            activity.onClickEditTv(activity.getToolbar());
        }
        // Returns false for every item, including the two it acts on.
        return false;
    }
}
