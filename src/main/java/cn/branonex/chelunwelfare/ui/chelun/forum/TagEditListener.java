/*
 * Receives the tag picked in the tag edit dialog and either asks the fragment to change the
 * topic's tag or, when the pick equals the current tag_id, just closes the dialog.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.text.TextUtils;
import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.view.chelun.TagEditDialog;
import app.util.ToastUtil;

class TagEditListener implements TagEditDialog.TagSureListener {

    final ForumTopicFragment fragment;
    final ForumTopicModel model;

    TagEditListener(ForumTopicFragment fragment, ForumTopicModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onSure(View v, String id, String name) {
        // An empty id or name shows a prompt and leaves the dialog open.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this.fragment.getActivity(), "请选择需要修改的标签");
            return;
        }
        // Example: with current tag_id "12", picking "12" closes the dialog, while picking "15"
        // calls fetchForumMember with topicId, "15" and the name.
        if (TextUtils.isEmpty(id) || !id.equals(this.model.getTag_id())) {
            this.fragment.fetchForumMember(this.fragment.topicId, id, name);
        } else {
            fragment.tagDialog.dismiss();
        }
    }
}
