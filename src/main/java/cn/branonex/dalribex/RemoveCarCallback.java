/*
 * On code 0, marks the car as deleted and then removes it from the local collection. Any other
 * code leaves the store unchanged, though the list row is already gone.
 */
package cn.branonex.dalribex;

import http.JsonResponseCallback;
import cn.branonex.dalribex.model.JsonBaseResult;

class RemoveCarCallback extends JsonResponseCallback<JsonBaseResult> {
    final RemoveCarClickListener parent;

    RemoveCarCallback(RemoveCarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 0) {
            parent.owner.fragment.collectionManager.markDeleted(parent.model);
            parent.owner.fragment.collectionManager.deleteCollectCar(parent.model);
        }
    }
}
