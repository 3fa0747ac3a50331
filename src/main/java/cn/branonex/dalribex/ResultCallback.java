/*
 * Response callback typed for JsonBaseResult and tied to AskFloorPriceActivity, whose onSuccess
 * only inspects the result's code.
 */
package cn.branonex.dalribex;

import http.JsonResponseCallback;
import cn.branonex.dalribex.model.JsonBaseResult;

class ResultCallback extends JsonResponseCallback<JsonBaseResult> {
    final AskFloorPriceActivity activity;

    ResultCallback(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 0) {
        }
    }
}
