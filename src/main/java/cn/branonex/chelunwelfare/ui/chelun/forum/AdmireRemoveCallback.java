/*
 * Mirrors the like callback for removal: on update it lowers the photo's like count, clears the
 * liked flag, and switches the activity's icon back to the unliked drawable.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.widget.TextView;

import app.util.TextUtil;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

class AdmireRemoveCallback extends http.JsonResponseCallback<JsonBaseResult> {

    final ForumShowPhotoActivity activity;
    final ImageModel model;
    final TextView admireView;

    AdmireRemoveCallback(ForumShowPhotoActivity activity, ImageModel model, TextView admireView) {
        this.activity = activity;
        this.model = model;
        this.admireView = admireView;
    }

    @Override
    public void onUpdate() {
        int countI = TextUtil.toInt(this.model.getAdmires());
        countI--;
        // Clamps at zero so the shown count never goes negative; for example, "0" would become -1
        // and is reset, so it is written back as "0".
        if (countI < 0) {
            countI = 0;
        }
        this.model.setAdmires(String.valueOf(countI));
        this.model.setIs_admire(0);
        this.admireView.setText(this.model.getAdmires());
        this.activity.zanIcon.setImageResource(R.drawable.forum_show_photo_zan_icon);
    }
}
