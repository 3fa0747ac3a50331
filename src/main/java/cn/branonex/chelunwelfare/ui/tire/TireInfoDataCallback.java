/*
 * Shows the loaded tire on the detail screen when the response code is 1. Otherwise it shows the
 * response's message as a toast.
 */
package cn.branonex.chelunwelfare.ui.tire;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.tire.Tire;

import http.JsonResponseCallback;

class TireInfoDataCallback extends JsonResponseCallback<JOHolder<Tire>> {

    final TireInfoActivity activity;

    TireInfoDataCallback(TireInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JOHolder<Tire> response) {
        super.onSuccess(response);
        if (response.getCode() != 1) {
            activity.showToast(response.getMsg());
        } else {
            activity.showTireInfo(response.getData());
        }
    }
}
