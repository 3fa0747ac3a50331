/*
 * Handles the JSON reply to a request sent through the adapter. A result code of 1 lowers the
 * following total held in UserSession. Any other code shows the server's message as an error. A
 * transport failure shows the adapter's network error instead.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

class BlockHandler extends http.JsonResponseCallback<JsonBaseResult> {
        final ForumTopicAdapter adapter;
        BlockHandler(ForumTopicAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onSuccess(JsonBaseResult result) {
            // Only code 1 counts as success. For example, a reply with code 0 or -1 leaves the
            // session count unchanged and shows result.getMsg().
            if (result.getCode() == 1) {
                UserSession.decrementFollowingTotal(this.adapter.getContext());
            } else {
                this.adapter.widgetHelper.showError(result.getMsg());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
            this.adapter.widgetHelper.showNetworkError();
        }
	}
