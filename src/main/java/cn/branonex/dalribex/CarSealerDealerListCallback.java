package cn.branonex.dalribex;

import android.util.Pair;
import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.DealerModel;
import cn.branonex.dalribex.model.YiCheDealerList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Fills the dealer list from the response and switches the loading view and the empty prompt
 * around the request.
 */
class CarSealerDealerListCallback extends JsonResponseCallback<YiCheDealerList> {

    final CarSealerListActivity activity;

    CarSealerDealerListCallback(CarSealerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<YiCheDealerList> yiCheDealers) {
        // A null response shows the empty prompt at once and skips the adapter count check below.
        if (yiCheDealers == null) {
            activity.dealerPromptView.setVisibility(View.VISIBLE);
            return;
        }
        List<DealerModel> dealers = activity.toDealerModels(yiCheDealers);
        if (dealers != null) {
            List<BisDealerModel> bisDealerModelList = new ArrayList<>();
            // Each dealer is recorded in collectManager and copied into a BisDealerModel, with its
            // ID and vendor price stored as strings.
            for (int i = 0; i < dealers.size(); i++) {
                activity.collectManager.saveDealer(dealers.get(i));

                BisDealerModel bisDealerModel = new BisDealerModel();
                bisDealerModel.setDealerId(String.valueOf(dealers.get(i).getDealerID()));
                bisDealerModel.setCarVendorPrice(String.valueOf(dealers.get(i).getCarVendorPrice()));
                bisDealerModel.setDealerBizModeName(dealers.get(i).getDealerBizModeName());
                bisDealerModelList.add(bisDealerModel);
            }
            /**
             * 将经销商数据按照业务模式、官方指导价排序
             */
            activity.sortBisDealers(bisDealerModelList);
            activity.sortDealers(dealers);
            Pair<String, List<BisDealerModel>> pair = new Pair<>("所有报价经销商", bisDealerModelList);
            // The section is added before the items, and the adapter is refreshed once after both.
            activity.dealerAdapter.addSection(pair);
            activity.dealerAdapter.addDealers(dealers);
            activity.dealerAdapter.notifyDataSetChanged();
        }
        // This checks the adapter's total count, so items already in it keep the prompt hidden
        // even when this response adds none.
        if (activity.dealerAdapter.getCount() > 0) {
            activity.dealerPromptView.setVisibility(View.GONE);
        } else {
            activity.dealerPromptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.dealerAdapter.getCount() == 0) {
            activity.dealerPromptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
