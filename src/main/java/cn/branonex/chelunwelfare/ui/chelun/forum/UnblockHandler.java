/*
 * Handles the reply to an unblock request for one user id. On code 1, it raises the following
 * total in UserSession and then removes that id from the IM client's black list. Any other code
 * shows the server message as a warning. A transport failure shows the network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.JsonTaskComplete;
import cn.branonex.common.im.IMClient;

import org.apache.http.Header;

class UnblockHandler extends http.JsonResponseCallback<JsonTaskComplete> {
        final ForumTopicAdapter adapter;
        /**
         * The uid passed to the constructor; the success path removes exactly this id from the
         * black list.
         */
        final String userId;
        UnblockHandler(ForumTopicAdapter adapter, String uid) {
            this.adapter = adapter;
            this.userId = uid;
        }

        @Override
        public void onSuccess(JsonTaskComplete result) {
            if (result.getCode() == 1) {
                UserSession.incrementFollowingTotal(this.adapter.getContext());
                IMClient.removeBlackList(this.userId);
            } else {
                this.adapter.widgetHelper.showWarning(result.getMsg());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
            // This overrides the failure callback that receives the body as a String, and it does
            // not call super.
            this.adapter.widgetHelper.showNetworkError();
        }
	}
