package cn.branonex.dalribex;

import android.text.TextUtils;

import cn.branonex.dalribex.model.JinRongModel;
import cn.branonex.dalribex.model.JsonJinRong;

import java.util.List;

/**
 * Appends one page of loan offers. The body arrives encrypted and is decrypted before parsing.
 */
class JinRongListHandler extends RequestHelper.ResponseCallback<JsonJinRong> {
    final ApplyForLoanActivity activity;

    JinRongListHandler(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonJinRong obj) {
        if (obj.getHead() != null) {
            if (obj.getHead().isResult()) {
                String data = DataUtils.FinanceApi.decrypt(obj.getBody());
                if (data != null) {
                    List<JinRongModel> list = (List<JinRongModel>) RequestHelper.JsonParser.fromJson(data, new JinRongListTypeToken(this).getType(), false);
                    // An empty page removes the more-listener, which stops further paging.
                    if (list == null || list.size() == 0) {
                        activity.loanListView.setOnMoreListener(null);
                        activity.loanListView.showMessage("没有更多数据", false);
                    } else {
                        activity.loanAdapter.addItems(list);
                        activity.loanListView.loadComplete();
                    }
                    // page advances after any decoded response, whether empty or not.
                    activity.page = activity.page + 1;
                } else {
                    // A body that can't be decrypted shows the no-more message without advancing
                    // page.
                    activity.loanListView.showMessage("没有更多数据", false);
                }
            } else {
                if (!TextUtils.isEmpty(obj.getHead().getMessage())) {
                    UiUtils.ToastUtils.showToast(activity, obj.getHead().getMessage());
                } else {
                    UiUtils.ToastUtils.showToast(activity, "加载失败");
                }
                // A rejected request shows the head's message if it has one, then a retryable
                // footer.
                activity.loanListView.showMessage("获取数据异常", true);
            }
        } else {
            UiUtils.ToastUtils.showToast(activity, "请求数据异常");
            activity.loanListView.showMessage("获取数据异常", true);
        }
        // Loading and refresh state are cleared on every success path, as in onFailure.
        activity.dismissLoading();
        activity.loanListView.setIsRefresh(false);
    }

    @Override
    public void onFailure(Network.RequestError error) {
        super.onFailure(error);
        activity.loanListView.showMessage("网络异常", true);
        activity.dismissLoading();
        activity.loanListView.setIsRefresh(false);
    }
}
