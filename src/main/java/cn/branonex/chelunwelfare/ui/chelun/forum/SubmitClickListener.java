package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

class SubmitClickListener implements View.OnClickListener {
    final ForumDraftModel draft;
    final ForumDraftAdapter adapter;

    SubmitClickListener(ForumDraftAdapter adapter, ForumDraftModel forumDraftModel) {
        this.adapter = adapter;
        this.draft = forumDraftModel;
    }

    public void onClick(View v) {
        this.adapter.context.startService(new Intent(this.adapter.context, ServiceSubmitTopic.class));
        // State 1 is what SubmitHandlerCallback looks for with getFirstDraftByState(1). The local copy
        // is set too, so the list redraws without reloading.
        WelfareApplication.getShareManager().updateDraftState(this.draft.getDid(), 1);
        this.draft.setState(1);
        this.adapter.notifyDataSetChanged();
    }
}
