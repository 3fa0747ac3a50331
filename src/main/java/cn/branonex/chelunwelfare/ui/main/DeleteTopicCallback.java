/*
 * Handles the reply to a topic delete request from ForumTopicFragment. On code 1 it shows success,
 * may set the author's ban flag, and removes the topic from the adapter. Any other code shows the
 * server message, and a transport failure shows the network error.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import org.apache.http.Header;

import http.JsonResponseCallback;

class DeleteTopicCallback extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;
    final UserInfo user;
    final int position;
    final ForumTopicModel topic;

    DeleteTopicCallback(ForumTopicFragment fragment, UserInfo usr, int pos, ForumTopicModel tp) {
        super();
        this.fragment = fragment;
        this.user = usr;
        this.position = pos;
        this.topic = tp;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 1) {
            fragment.progressDialog.showSuccess("删除成功");
            // The ban flag is set only when a UserInfo was supplied and position equals 1.
            if (user != null && position == 1) {
                user.setIs_ban(1);
            }
            // remove() finds the topic by equals on ForumTopicModel. notifyDataSetChanged must
            // follow so the list drops the row.
            fragment.adapter.getItems().remove(topic);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.progressDialog.showError(result.getMsg());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        fragment.progressDialog.showNetworkError();
    }
}
