/*
 * Network callback for one page of reply notifications, reading and writing the package-visible
 * fields of the fragment it was built with. On success it clears the unread count for key "-2",
 * sets an OK result with that uid on the host activity if one is still attached, then hands the
 * data to handleResponse. On failure it shows a full-page alert when nothing is listed, or a
 * tap-to-retry footer when the list size is a multiple of the page size 20. The loading view shows
 * on start only for the first page and hides at finish.
 */
package dorrotor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.JsonDorroTorMsgModel;

import org.apache.http.Header;

class DorroTorCallback extends JsonResponseCallback<JsonDorroTorMsgModel> {
    final DorroTorFragment fragment;

    DorroTorCallback(DorroTorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonDorroTorMsgModel jsonDorroTorMsgModel) {

        ((WelfareApplication) fragment.context.getApplicationContext()).getDataManager().clearUnread("-2");

        Intent intent = new Intent();
        intent.putExtra("extra_uid", "-2");
        if (fragment.getActivity() != null) {
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        }

        fragment.handleResponse(jsonDorroTorMsgModel);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, 
                          Throwable throwable) {

        if (fragment.replyList == null || fragment.replyList.size() == 0) {
            fragment.alertView.showAlert("网络异常", R.drawable.alert_wifi);
        } else if (fragment.replyList.size() % 20 == 0) {
            fragment.listView.setFootState("点击重新加载", true);
        }
    }

    @Override
    public void onFinish() {
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Only a first-page load, with cursor still null, shows the full loading view.
        if (fragment.cursor == null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
