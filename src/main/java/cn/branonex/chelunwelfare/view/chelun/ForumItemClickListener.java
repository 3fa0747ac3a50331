/*
 * Passes the adapter item at the clicked position to the forum selection dialog's forum listener,
 * if one is set, and then closes the dialog in every case.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.chelun.ForumModel;

class ForumItemClickListener implements AdapterView.OnItemClickListener {
    final ForumSelectDialog dialog;

    ForumItemClickListener(ForumSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.forumListener != null) {
            dialog.forumListener.onForumClick(dialog.adapter.getItem(position));
        }
        dialog.dismiss();
    }
}
