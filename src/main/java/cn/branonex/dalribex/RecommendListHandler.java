/*
 * Loads pages of recommended cars. The first page replaces the adapter contents and later pages
 * append to them. pageNo advances only when a page brings cars. On the first page it shows the
 * loading view, and it shows an alert when the first page is empty or when a failure leaves the
 * list empty.
 */
package cn.branonex.dalribex;

import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.dalribex.model.CarTypeSubModel;
import cn.branonex.dalribex.model.JsonPickCarListModel;

import java.util.List;

import org.apache.http.Header;

class RecommendListHandler extends JsonResponseCallback<JsonPickCarListModel> {
    final RecommendForYouActivity activity;

    RecommendListHandler(RecommendForYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonPickCarListModel response) {
        List<CarTypeSubModel> data = response.getList();
        // Only an empty first page shows the no-cars alert. An empty later page just removes the
        // footer.
        if (activity.pageNo == 1 && (data == null || data.size() == 0)) {
            activity.alertView.showAlert("没有相关车", R.drawable.alert_history_dalribex);
            activity.footerLoadMore.removeFooter();
        } else {
            if (activity.pageNo == 1) {
                activity.carAdapter.clearItems();
            }
            if (data != null && data.size() != 0) {
                activity.carAdapter.addItems(data);
                // A page under 20 items, such as 13, is taken as the last page, so the load-more
                // footer is removed.
                if (data.size() < 20) {
                    activity.footerLoadMore.removeFooter();
                } else {
                    activity.footerLoadMore.showViewMore(false);
                }
                activity.pageNo = activity.pageNo + 1;
            } else {
                activity.footerLoadMore.removeFooter();
            }
            activity.carListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.carAdapter.getCount() == 0) {
            activity.alertView.showAlert("网络异常", R.drawable.alert_wifi_dalribex);
        } else if (activity.carAdapter.getCount() % 20 == 0) {
            activity.footerLoadMore.setFooterText("点击重新加载", true);
            activity.alertView.hide();
        }
    }

    @Override
    public void onStart() {
        if (activity.pageNo == 1) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
