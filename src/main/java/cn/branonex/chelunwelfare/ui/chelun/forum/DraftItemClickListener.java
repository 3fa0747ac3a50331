/*
 * Opens the send-topic screen from a tapped draft, passing its id and 1, only when bit 8 of the
 * draft's state is set.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

class DraftItemClickListener implements AdapterView.OnItemClickListener {

    final ForumDraftActivity activity;

    DraftItemClickListener(ForumDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ForumDraftModel item = activity.draftAdapter.getItem(position);

        // E.g. state 12 (8 + 4) gives 12 & 8 = 8 and opens, while state 4 gives 0 and the tap is
        // ignored.
        if ((item.getState() & 8) == 8) {
            ForumSendTopicActivity.startFromDraft(activity, item.getDid(), 1);
        }
    }
}
