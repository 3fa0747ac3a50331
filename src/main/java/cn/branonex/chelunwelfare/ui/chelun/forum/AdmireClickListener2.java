package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

/**
 * Forwards an admire click with the row's model to the adapter's current listener.
 */
class AdmireClickListener2 implements View.OnClickListener {
    final ReplyToMeAdapter outer;
    final ReplyToMeModel model;

    AdmireClickListener2(ReplyToMeAdapter outer, ReplyToMeModel model) {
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
