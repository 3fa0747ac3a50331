/*
 * Handles the server's answer to a request that withdraws the session user's praise of the topic.
 * Code 1 lowers the stored admire count, takes the user out of the header row and rewrites the
 * label. Other codes show the server message. Failures run the base handling and hide the loading
 * dialog.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import app.util.TextUtil;

class CancelAdmireCallback extends http.JsonResponseCallback<JsonBaseResult> {
    final ForumTopicFragment host;

    CancelAdmireCallback(ForumTopicFragment fragment) {
        host = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        // The answer can arrive after the fragment has left its activity. getActivity() is then
        // null and nothing is touched.
        if (host.getActivity() != null) {
            if (result.getCode() == 1) {
                // "13" becomes 12. The session user leaves both the data's admirer list and the row.
                int i = TextUtil.toInt(host.topicModel.getAdmires()) - 1;
                host.topicModel.setAdmires(String.valueOf(i));
                host.headerView.zanManLayout.removePerson(host.data.getAdmire_users());
                host.headerView.zanManLayout.setCountText((new StringBuilder()).append(i).append("人赞过").toString());
                return;
            } else {
                // Any code other than 1 leaves the count and the admirer row unchanged.
                host.loadingDialog.showMessage(result.getMsg(), false);
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        // The same detach check guards failures. No toast is shown here, unlike AdmireCallback.
        if (host.getActivity() != null) {
            super.onFailure(i, headers, responseBody, throwable);
            host.loadingDialog.hide();
        }
    }
}
