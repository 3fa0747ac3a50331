/*
 * Receives the forum (bar) information for ForumTopicFragment. On success it stores the model in
 * the fragment, saves the last topic id for that fid in BarInfoPrefs, and applies the model to the
 * UI. Errors are shown only in mode 1, except that a network failure shows an error whenever no
 * model has been loaded yet. onFinish always ends the pull-to-refresh.
 */
package cn.branonex.chelunwelfare.ui.main;

import app.store.BarInfoPrefs;
import cn.branonex.chelunwelfare.model.chelun.JsonForumModel;

import org.apache.http.Header;

import http.JsonResponseCallback;

class ForumInfoCallback extends JsonResponseCallback<JsonForumModel> {

    final ForumTopicFragment fragment;
    final int mode;

    ForumInfoCallback(ForumTopicFragment forumTopicFragment, int lm) {
        super();
        fragment = forumTopicFragment;
        this.mode = lm;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(JsonForumModel result) {
        // A reply that arrives after the fragment has left its activity is dropped.
        if (fragment.getActivity() == null)
            return;
        if (result.getCode() == 1) {
            if (result.getData() != null) {
                fragment.forumModel = result.getData();
                // The saved last topic id is keyed by the forum's fid.
                BarInfoPrefs.saveBarTip(fragment.getActivity(), fragment.forumModel.getFid(), fragment.forumModel.getLast_topic_id());
                fragment.applyForumModel(fragment.forumModel);
            } else if (mode == 1) {
                // In mode 1, an empty data or a failed code sets loadingFlag and shows a blocking
                // error. Other modes ignore both cases.
                fragment.loadingFlag = true;
                fragment.progressDialog.showError("没有找到这个吧", true);
            }
        } else {
            if (mode == 1) {
                fragment.loadingFlag = true;
                fragment.progressDialog.showError(result.getMsg(), true);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        if (fragment.getActivity() == null)
            return;
        // If a model from an earlier load exists, a failed refresh keeps it and shows nothing.
        if (fragment.forumModel == null) {
            fragment.progressDialog.showError("网络异常", true);
        }
    }

    @Override
    public void onFinish() {
        fragment.listView.onRefreshComplete();

        // Message 3 is handled by MessageHandlerCallback, which passes it on as 6 only when
        // forumModel is set and sortType is 103.
        if (mode == 1) {
            fragment.handler
                    .sendEmptyMessage(3);
        }
    }
}
