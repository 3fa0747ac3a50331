/*
 * Receives one page of a driver's evaluations on the detail screen. It updates the paging state on
 * DriverActivity (totalLoaded, pageIndex and loading), which LoadMoreScrollListener reads to
 * decide whether to request the next page. It also appends the page's records to the adapter. The
 * list footer is removed once no further pages remain, and it is hidden after a failure when
 * totalLoaded equals pageIndex.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;
import android.view.View;

import app.common.Logger;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.model.base.JOHolder;
import cn.branonex.chelunwelfare.model.idaijia.EvaluateSet;

import org.apache.http.Header;

/**
 * Evaluate list callback.
 */
class EvaluateListCallback extends JsonResponseCallback<JOHolder<EvaluateSet>> {
    final DriverActivity activity;
    ProgressDialog progressDialog;

    EvaluateListCallback(DriverActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void showProgress() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    @Override
    public void onSuccess(JOHolder<EvaluateSet> data) {
        super.onSuccess(data);
        EvaluateSet evaluateSet = data.getData();
        // The set's pos goes into totalLoaded and its total goes into pageIndex. loading stays
        // true only while pos is below total. For example, pos 10 and total 25 keep loading true,
        // while pos 25 and total 25 set it to false.
        activity.totalLoaded = evaluateSet.getPos();
        activity.pageIndex = evaluateSet.getTotal();
        activity.loading = evaluateSet.getPos() < evaluateSet.getTotal();
        if (!activity.loading) {
            // With loading now false, the footer is removed so the list shows no load-more row.
            // LoadMoreScrollListener also stops calling onLoadMore.
            activity.listView.removeFooterView(activity.footerView);
        }
        // A page with a null record list still updates the paging state above, but nothing is
        // added to the adapter.
        if (evaluateSet.getRecord() != null) {
            activity.adapter.addAll(evaluateSet.getRecord());
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Logger.e("WelfareLog", "获取司机评价列表失败:" + responseString);
        // The failure is logged. The footer is only hidden when totalLoaded equals pageIndex;
        // otherwise it stays visible.
        if (activity.totalLoaded == activity.pageIndex) {
            activity.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissProgress() {
        progressDialog.dismiss();
    }
}
