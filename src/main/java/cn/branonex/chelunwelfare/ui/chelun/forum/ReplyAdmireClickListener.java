/*
 * Passes a tap on a reply's admire control, with the tapped view and its reply, to the adapter's
 * listener. Nothing happens when that listener is null.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

class ReplyAdmireClickListener implements View.OnClickListener {
    final ReplyToMeAdapter outer;
    final ReplyToMeModel model;

    ReplyAdmireClickListener(ReplyToMeAdapter outer, ReplyToMeModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onAdmireClick(v, model);
        }
    }
}
