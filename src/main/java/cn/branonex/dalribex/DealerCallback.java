package cn.branonex.dalribex;

import http.JsonResponseCallback;
import cn.branonex.dalribex.model.YiCheDealerModle;

import java.util.List;

class DealerCallback extends JsonResponseCallback<YiCheDealerModle> {

    final AskFloorPriceActivity activity;

    DealerCallback(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(YiCheDealerModle dealerModel) {
        List<YiCheDealerModle.YiCheCarModel> cars = dealerModel.getDatas();
        // Only the first car is used. A null or empty list leaves the activity state untouched.
        if (cars != null && !cars.isEmpty() && cars.size() > 0) {
            YiCheDealerModle.YiCheCarModel tmp = cars.get(0);
            activity.serialId = tmp.getCsId() + "";
            activity.serialName = tmp.getCsShowName();
            // Source types 1000 and 1002 continue with collectCarAndRequest, and 1003 requests the
            // dealer list. Any other type only stores the serial id and name and leaves dataLoaded
            // unset.
            if (activity.entryType == 1000 || activity.entryType == 1002) {
                activity.collectCarAndRequest();
                DalribexManager.getInstance().dataLoaded = true;
            } else if (activity.entryType == 1003) {
                activity.loadDealerList();
                DalribexManager.getInstance().dataLoaded = true;
            }
        }
    }
}
