/*
 * Handles a successful service phone deletion by showing a confirmation toast and asking the
 * fragment to reload its phone list. The silentSuccess flag is passed on to the base
 * WelfareCallback.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.Logger;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ServicePhoneDeleteCallback extends WelfareCallback<JSONObject> {
    final ServiceFragment parent;

    ServicePhoneDeleteCallback(final ServiceFragment serviceFragment, final Context context, final String loadingMsg, boolean silentSuccess) {
        super(context, loadingMsg, silentSuccess);
        this.parent = serviceFragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        Logger.showToast(context, "删除成功");
        parent.getServicePhoneList();
    }
}
