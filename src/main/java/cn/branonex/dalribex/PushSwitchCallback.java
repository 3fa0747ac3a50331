/*
 * Stores the push-switch preference only when the server answers with code 0: true when flag is 1
 * and false for any other flag. A non-zero code leaves the stored preference as it was.
 */
package cn.branonex.dalribex;

import http.JsonResponseCallback;
import app.ui.PreferenceUtils;
import cn.branonex.dalribex.model.JsonBaseResult;

class PushSwitchCallback extends JsonResponseCallback<JsonBaseResult> {
    final CollectionFragment fragment;
    final int flag;

    PushSwitchCallback(CollectionFragment fragment, int flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 0) {
            PreferenceUtils.putBooleanPref(fragment.getActivity(), "yiche_price_desc_push_enable", flag == 1);
        }
    }
}
