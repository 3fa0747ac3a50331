/*
 * Handles the admire-notification response for AdmireMeFragment and drives its loading view,
 * alerts and footer. onStart shows the spinner only for first-page loads, and onFinish hides it.
 * When the fragment is detached and getActivity() is null, the success and failure work is
 * skipped.
 */
package dorrotor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.JsonAdmireMeMsgModel;

import org.apache.http.Header;

class AdmireMeResponseHandler extends JsonResponseCallback<JsonAdmireMeMsgModel> {
    final AdmireMeFragment fragment;

    AdmireMeResponseHandler(AdmireMeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(final JsonAdmireMeMsgModel data) {
        if (fragment.getActivity() != null) {
            // 清除消息提示
            ((WelfareApplication)fragment.context.getApplicationContext()).getDataManager().clearUnread("-3");

            Intent intent = new Intent();
            intent.putExtra("extra_uid", "-3");
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);

            fragment.onDataLoaded(data);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        if (fragment.getActivity() != null) {
            // With no rows shown, the full-page network alert appears. With rows shown, the retry
            // footer appears only when the count is a multiple of 20, such as 40, meaning the last
            // page was full.
            if (fragment.admireList == null || fragment.admireList.size() == 0) {
                fragment.alertView.showAlert("网络异常", R.drawable.alert_wifi);
            }
            else if (fragment.admireList.size() % 20 == 0){
                fragment.listView.setFootState("点击重新加载", true);
            }
        }
    }

    @Override
    public void onFinish() {
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        if (fragment.pos == null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
