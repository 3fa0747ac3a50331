/*
 * Forwards a click on a reply's delete action to the adapter's callback, passing the reply and
 * author info captured when the row was bound.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

class DeleteClickListener implements View.OnClickListener {

    final ReplyToMeAdapter outer;
    final ReplyToMeModel model;
    final UserInfo userInfo;

    DeleteClickListener(ReplyToMeAdapter outer, ReplyToMeModel model, UserInfo userInfo) {
        this.outer = outer;
        this.model = model;
        this.userInfo = userInfo;
    }


    @Override
    public void onClick(View v) {
        // The listener is read at click time, so after the adapter's release() nulls it the click
        // does nothing.
        if (outer.listener != null) {
            outer.listener.onDeleteClick(v, model, userInfo);
        }
    }
}
