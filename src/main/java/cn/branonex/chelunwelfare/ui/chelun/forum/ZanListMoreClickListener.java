/*
 * A tap on "more" loads the next page of praise entries and switches off the list's down-load
 * through setmEnableDownLoad(false).
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class ZanListMoreClickListener implements View.OnClickListener {
    final TopicZanListActivity activity;

    ZanListMoreClickListener(TopicZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadZanPage();
        activity.listView.setmEnableDownLoad(false);
    }
}
