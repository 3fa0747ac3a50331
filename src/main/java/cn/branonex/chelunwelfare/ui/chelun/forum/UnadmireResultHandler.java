/*
 * Reports failed replies to an unadmire request made through the adapter. Code 1 is silent. Any
 * other code shows the server message through showMessage with false. A transport failure shows
 * the network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

class UnadmireResultHandler extends http.JsonResponseCallback<JsonBaseResult> {
        final ForumTopicAdapter adapter;
        UnadmireResultHandler(ForumTopicAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onSuccess(JsonBaseResult result) {
            if (result.getCode() != 1) {
                this.adapter.widgetHelper.showMessage(result.getMsg(), false);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The base class's byte-body failure handling runs before the network error message is
            // shown.
            super.onFailure(statusCode, headers, responseBody, error);
            this.adapter.widgetHelper.showNetworkError();
        }
	}
