/*
 * Handles the paged dealer-list response for AskFloorPriceActivity, with onStart and onFinish
 * showing and hiding the loading view around each request. onSuccess converts the list and toggles
 * the empty-list prompt. For entry type 1003 it first reconciles the stored asked and changed
 * dealers against the fresh list, giving each its own section. It then saves every dealer, builds
 * sorted BisDealerModel copies for a final section, pre-checks dealers on the first page,
 * refreshes the adapter, updates the submit button and advances pageIndex.
 */
package cn.branonex.dalribex;

import android.util.Pair;
import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.DealerModel;
import cn.branonex.dalribex.model.YiCheDealerList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

class DealerListCallback extends JsonResponseCallback<YiCheDealerList> {

    final AskFloorPriceActivity activity;

    DealerListCallback(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(List<YiCheDealerList> jsonBase) {
        // A null response only refreshes the submit button, and pageIndex stays unchanged.
        if (jsonBase == null) {
            activity.updateSubmitButton();

        } else {
            List<DealerModel> dealers = activity.convertDealers(jsonBase);
            // The prompt shows only when the first page is empty, and an empty later page keeps it
            // hidden.
            if (activity.pageIndex == 1 && (dealers == null || dealers.size() == 0)) {
                activity.dealerListPrompt.setVisibility(View.VISIBLE);
            } else {
                activity.dealerListPrompt.setVisibility(View.GONE);
            }
            if (dealers != null) {
                if (activity.entryType == 1003) {
                    // Stored dealers missing from the current list are deleted and left out.
                    List<BisDealerModel> history = activity.orderService.getAskedDealers(activity.carId, activity.cityId);
                    if (history != null && history.size() > 0) {
                        Iterator<BisDealerModel> iterator = history.iterator();
                        while (iterator.hasNext()) {
                            BisDealerModel tmp = iterator.next();
                            boolean findIt = false;
                            for (int i = 0; i < dealers.size(); i++) {
                                // Stored ids are strings and fresh ids go through String.valueOf,
                                // so stored "1024" matches dealer id 1024. A match refreshes the
                                // stored price and mode name before sorting.
                                if (tmp.getDealerId().equals(String.valueOf(dealers.get(i).getDealerID()))) {
                                    tmp.setCarVendorPrice(String.valueOf(dealers.get(i).getCarVendorPrice()));
                                    tmp.setDealerBizModeName(dealers.get(i).getDealerBizModeName());
                                    findIt = true;
                                    break;
                                }
                            }
                            if (!findIt) {
                                activity.orderService.deleteAskedDealer(tmp);
                                // Removal goes through the iterator because history is being
                                // traversed at that moment.
                                iterator.remove();
                            }
                        }
                        // The section is added only if some stored dealers are still in the fresh
                        // list.
                        if (history.size() > 0) {
                            activity.sortBisDealers(history);
                            Pair<String, List<BisDealerModel>> group = new Pair<>("上次询价经销商", history);
                            activity.dealerAdapter.addSection(group);
                        }
                    }
                    // Dealers with changed quotes get the same reconciliation, with stale ones
                    // removed through deleteChangedDealer, and their section follows the
                    // asked-dealers section.
                    List<BisDealerModel> quoted = activity.orderService.getChangedDealers(activity.carId, activity.cityId);
                    if (quoted != null && quoted.size() > 0) {
                        Iterator<BisDealerModel> iterator = quoted.iterator();
                        while (iterator.hasNext()) {
                            BisDealerModel tmp = iterator.next();
                            boolean findIt = false;
                            for (int i = 0; i < dealers.size(); i++) {
                                if (tmp.getDealerId().equals(String.valueOf(dealers.get(i).getDealerID()))) {
                                    tmp.setCarVendorPrice(String.valueOf(dealers.get(i).getCarVendorPrice()));
                                    tmp.setDealerBizModeName(dealers.get(i).getDealerBizModeName());
                                    findIt = true;
                                    break;
                                }
                            }
                            if (!findIt) {
                                activity.orderService.deleteChangedDealer(tmp);
                                iterator.remove();
                            }
                        }
                        if (quoted.size() > 0) {
                            activity.sortBisDealers(quoted);
                            Pair<String, List<BisDealerModel>> group = new Pair<>("最新报价经销商", quoted);
                            activity.dealerAdapter.addSection(group);
                        }
                    }
                }
                List<BisDealerModel> dbList = new ArrayList<>();
                for (int j = 0; j < dealers.size(); j++) {
                    // Every fresh dealer is persisted, and its id and price become strings in the
                    // BisDealerModel copy used by the all-dealers section.
                    activity.orderService.saveDealer(dealers.get(j));
                    BisDealerModel bisDealerModel = new BisDealerModel();
                    bisDealerModel.setDealerId(String.valueOf(dealers.get(j).getDealerID()));
                    bisDealerModel.setCarVendorPrice(String.valueOf(dealers.get(j).getCarVendorPrice()));
                    bisDealerModel.setDealerBizModeName(dealers.get(j).getDealerBizModeName());
                    dbList.add(bisDealerModel);
                }
                // sortBisDealers may be called once per group. This last call passes the full list.
                activity.sortBisDealers(dbList);
                // Sorting happens before the check loop, so the pre-checked dealers are the first
                // three in sorted order.
                activity.sortDealers(dealers);

                if (activity.pageIndex == 1) {
                    // On page 1 at most three dealers are checked. With two dealers both are
                    // checked, and with none the loop does nothing.
                    for (int k = 0; k < dealers.size(); k++) {
                        if (k < 3) {
                            dealers.get(k).setChecked(true);
                        }
                    }
                }
                // A new all-dealers section is appended on every successful page, alongside the
                // DealerModel list passed to addDealers.
                Pair<String, List<BisDealerModel>> group = new Pair<>("所有报价经销商", dbList);
                activity.dealerAdapter.addSection(group);
                activity.dealerAdapter.addDealers(dealers);
                activity.dealerAdapter.notifyDataSetChanged();
            }

            // This runs for any non-null response, even when convertDealers returned null, so
            // pageIndex advances in that case too.
            activity.updateSubmitButton();
            activity.pageIndex++;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String rawJsonData, Throwable error) {

    }
}
