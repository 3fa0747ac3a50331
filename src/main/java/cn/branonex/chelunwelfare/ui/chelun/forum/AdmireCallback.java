/*
 * Handles the server's answer to a praise request on the topic held by ForumTopicFragment. When
 * the code is 1, it raises the topic's admire count, adds the session user to the header's admirer
 * row and rewrites the count label. Any other code shows the server message in the fragment's
 * loading dialog. A network failure runs the base handling, shows a toast and hides that dialog.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import java.util.ArrayList;

import org.apache.http.Header;

import app.util.TextUtil;
import app.util.ToastUtil;

class AdmireCallback extends http.JsonResponseCallback<JsonBaseResult> {
    final ForumTopicFragment host;

    AdmireCallback(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 1) {
            // The count is kept as a string, so it is parsed, raised and written back: "12"
            // becomes 13 and is stored as "13", and the same 13 feeds the label below.
            int i = TextUtil.toInt(host.topicModel.getAdmires()) + 1;
            host.topicModel.setAdmires(String.valueOf(i));
            // The admirer list is created when absent, so addPerson is never handed null.
            if (host.data.getAdmire_users() == null)
                host.data.setAdmire_users(new ArrayList());

            // The user comes from UserSession for the fragment's activity, so this needs the
            // fragment to still be attached.
            host.headerView.zanManLayout.addPerson(host.data.getAdmire_users(), UserSession.getUserInfo(host.getActivity()));
            host.headerView.zanManLayout.setCountText((new StringBuilder()).append(i).append("人赞过").toString());
            return;
        } else {
            host.loadingDialog.showMessage(result.getMsg(), false);
            return;
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        // Base-class failure handling runs before the fragment reacts.
        super.onFailure(i, headers, responseBody, throwable);
        ToastUtil.showShortToast(host.getActivity(), "网络异常");
        host.loadingDialog.hide();
    }
}
