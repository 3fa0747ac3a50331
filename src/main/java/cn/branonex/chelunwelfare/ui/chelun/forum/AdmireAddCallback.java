/*
 * Applies a successful like to the shown photo: when its update callback runs, it raises the
 * model's like count, marks the model as liked, and refreshes both the count text and the
 * activity's like icon.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.widget.TextView;

import app.util.TextUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

class AdmireAddCallback extends http.JsonResponseCallback<JsonBaseResult> {

    final ForumShowPhotoActivity activity;
    final ImageModel model;
    final TextView admireView;

    AdmireAddCallback(ForumShowPhotoActivity activity, ImageModel model, TextView admireView) {
        this.activity = activity;
        this.model = model;
        this.admireView = admireView;
    }

    @Override
    public void onUpdate() {
        // The count is stored as a string, so it is parsed, incremented and written back; for
        // example "7" becomes "8".
        int countI = TextUtil.toInt(this.model.getAdmires());
        countI++;
        this.model.setAdmires(String.valueOf(countI));
        this.admireView.setText(this.model.getAdmires());
        this.model.setIs_admire(1);
        this.activity.zanIcon.setImageResource(R.drawable.forum_show_photo_icon_v);
    }
}
