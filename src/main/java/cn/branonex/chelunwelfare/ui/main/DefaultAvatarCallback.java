package cn.branonex.chelunwelfare.ui.main;

import android.widget.Toast;

import cn.branonex.chelunwelfare.model.chelun.JsonDefaultAvatarModel;
import http.JsonResponseCallback;

/**
 * Fills the default avatar list; the progress dialog shows while the request runs.
 */
class DefaultAvatarCallback extends JsonResponseCallback<JsonDefaultAvatarModel> {
    final DefaultAvatarActivity activity;

    DefaultAvatarCallback(DefaultAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(JsonDefaultAvatarModel model) {
        if (model.getCode() == 1) {
            if (model.getData() != null) {
                activity.avatarAdapter.addAll(model.getData());
            }
            activity.avatarAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }
}
