package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.CarModel;
import cn.branonex.dalribex.model.JsonDepreciate;

import java.util.List;

import org.apache.http.Header;


/**
 * Handles one page of the price-drop list for DepreciateFragment.
 */
class DepreciateListCallback extends JsonResponseCallback<JsonDepreciate> {
    final DepreciateFragment fragment;

    DepreciateListCallback(DepreciateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(JsonDepreciate response) {
            List<CarModel> data = response.getData();
            // An empty first page shows the empty alert and removes the footer. An empty later
            // page only removes the footer.
            if (fragment.pageNo == 1 && (data == null || data.size() == 0)) {
                fragment.alertView.showAlert("\u6ca1\u6709\u964d\u4ef7\u8f66", R.drawable.alert_history_dalribex);
                fragment.loadMoreFooter.removeFooter();
            } else {
                if (data != null && data.size() != 0) {

                    // New rows are appended to carList, then the whole list is set again, so the
                    // adapter always mirrors carList.
                    fragment.carList.addAll(data);
                    fragment.adapter.clear();
                    fragment.adapter.setData(fragment.carList);
                    fragment.adapter.notifyDataSetChanged();

                    // A first page after a filter change scrolls to the top. The very first load
                    // only clears firstLoad.
                    if (fragment.pageNo == 1 && !fragment.firstLoad) {
                        if (fragment.adapter.getCount() > 0) {
                            fragment.carListView.setSelection(0);
                        }
                    } else {
                        fragment.firstLoad = false;
                    }

                    // A page shorter than 20 is the last one. For example, 45 rows arrive as 20,
                    // 20, 5, and the footer goes after the third page.
                    if (data.size() < 20) {
                        fragment.loadMoreFooter.removeFooter();
                    } else {
                        fragment.loadMoreFooter.showViewMore(false);
                    }

                    // Advances only on a non-empty page, so the next request repeats a page that
                    // failed.
                    fragment.pageNo += 1;
                } else {
                    fragment.loadMoreFooter.removeFooter();
                }

                fragment.carListView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String rawData, Throwable throwable) {
            if (fragment.carList == null || fragment.carList.size() == 0) {
                fragment.alertView.showAlert("\u7f51\u7edc\u5f02\u5e38", R.drawable.alert_wifi_dalribex);
                fragment.carListView.setVisibility(View.GONE);
            } else {
                // With rows already shown, a retry is offered only when carList is a multiple of
                // 20. For example, 40 rows get a retry and 35 do not.
                if (fragment.carList.size() % 20 == 0) {
                    fragment.loadMoreFooter.setFooterText("\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d", true);
                    fragment.alertView.hide();
                }
            }
        }

        @Override
        public void onStart() {
            // The full-screen loading view is used only for page 1.
            if (fragment.pageNo == 1) {
                fragment.loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
