/*
 * Handles one page of the loan product list. On success it decrypts the body, parses it as a
 * JinRongModel list, appends the items and advances pageNo. An empty page detaches the load-more
 * listener. Errors show a toast and an error footer. Every path through onSuccess and onFailure
 * ends by hiding the loading dialog and clearing the refresh state.
 */
package cn.branonex.dalribex;

import android.text.TextUtils;

import callback.ResponseCallback;
import network.RequestError;
import app.ui.ToastUtils;
import app.api.FinanceApi;
import json.JsonHelper;

import cn.branonex.dalribex.model.JinRongModel;
import cn.branonex.dalribex.model.JsonJinRong;

import java.util.List;

class JinRongListHandler extends ResponseCallback<JsonJinRong> {
    final ApplyForLoanActivity activity;

    JinRongListHandler(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonJinRong response) {
        if (response.getHead() != null) {
            if (response.getHead().isResult()) {
                // The body is decrypted into JSON text. A null result only sets the no-more-data
                // footer and does not advance pageNo.
                String data = FinanceApi.decrypt(response.getBody());
                if (data != null) {
                    // The TypeToken subclass carries the generic List<JinRongModel> type that Gson
                    // needs to build typed elements.
                    List<JinRongModel> items = (List<JinRongModel>) JsonHelper.fromJson(data, new JinRongListTypeToken(this).getType(), false);
                    if (items == null || items.size() == 0) {
                        // Detaching the more-listener stops further page requests once a page
                        // comes back empty.
                        activity.loadMoreView.setOnMoreListener(null);
                        activity.loadMoreView.setFooterText("没有更多数据", false);
                    } else {
                        activity.adapter.addItems(items);
                        activity.loadMoreView.showViewMore(false);
                    }
                    // pageNo advances after any decoded response, whether empty or not.
                    activity.pageNo = activity.pageNo + 1;
                } else {
                    activity.loadMoreView.setFooterText("没有更多数据", false);
                }
            } else {
                if (!TextUtils.isEmpty(response.getHead().getMessage())) {
                    ToastUtils.showToast(activity, response.getHead().getMessage());
                } else {
                    ToastUtils.showToast(activity, "加载失败");
                }
                activity.loadMoreView.setFooterText("获取数据异常", true);
            }
        } else {
            ToastUtils.showToast(activity, "请求数据异常");
            activity.loadMoreView.setFooterText("获取数据异常", true);
        }
        activity.hideLoadingDialog();
        activity.loadMoreView.setIsRefresh(false);
    }

    @Override
    public void onFailure(RequestError error) {
        super.onFailure(error);
        activity.loadMoreView.setFooterText("网络异常", true);
        activity.hideLoadingDialog();
        activity.loadMoreView.setIsRefresh(false);
    }
}
