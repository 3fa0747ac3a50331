/*
 * Handles each page returned for PickCarResultFragment.loadData() by writing straight into the
 * fragment's fields. A non-empty page is appended to results, the adapter is refilled from the
 * whole list and pageNumber advances. A page shorter than 20 rows, the request size, removes the
 * load-more footer.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.model.JsonPickCarListModel;

import java.util.List;

import org.apache.http.Header;

class PickCarResultCallback extends JsonResponseCallback<JsonPickCarListModel> {
    final PickCarResultFragment fragment;

    PickCarResultCallback(PickCarResultFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(JsonPickCarListModel response) {
        List<CarTypeSubModel> models = response.getList();
        // An empty first page shows the no-result alert and leaves the list hidden, as resetList()
        // set it.
        if (fragment.pageNumber == 1 && (models == null || models.size() == 0)) {
            fragment.alertView.showAlert("没有相关车", R.drawable.alert_history_dalribex);
            fragment.footerView.removeFooter();
        } else {
            if (models == null || models.size() == 0) {
                fragment.footerView.removeFooter();
            } else {
                fragment.results.addAll(models);
                fragment.resultAdapter.clear();
                fragment.resultAdapter.setItems(fragment.results);
                fragment.resultAdapter.notifyDataSetChanged();
                // Scrolls to the top when page 1 is reloaded after a filter change, but not on the
                // very first load.
                if (fragment.pageNumber == 1 && !fragment.firstLoad && fragment.resultAdapter.getCount() > 0) {
                    fragment.resultListView.setSelection(0);
                }
                fragment.firstLoad = false;

                if (models.size() < 20) {
                    fragment.footerView.removeFooter();
                } else {
                    fragment.footerView.showViewMore(false);
                }
                fragment.pageNumber++;
            }
            fragment.resultListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (fragment.results == null || fragment.results.size() == 0) {
            fragment.alertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
        } else {
            // A further page is expected only when the loaded count is a multiple of 20. With 40
            // rows, a failed page 3 shows the retry footer; with 35 rows nothing changes.
            if (fragment.results.size() % 20 == 0) {
                fragment.footerView.setFooterText("点击重新加载", true);
                fragment.alertView.hide();
            }
        }
    }

    @Override
    public void onStart() {
        // The full-screen loading view appears only for page 1; onFinish hides it after every
        // request.
        if (fragment.pageNumber == 1) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
