/*
 * Turns each API reply for a ViolationQuery into the next action. Code 0 reports success. Code
 * 9999 starts the round named by type and raises step. Any other code, a JSON error or a transport
 * failure reports an error, and each reporting path then calls onFinish with tempCancel false when
 * a listener is set.
 */
package app.common;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ViolationResponseHandler extends JsonResponseHandler {

    final ViolationQuery owner;

    ViolationResponseHandler(ViolationQuery query) {
        this.owner = query;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        // onPrompt fires only for the first round, not for follow-up requests.
        if (owner.listener != null && owner.step == 1) {
            owner.listener.onPrompt();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        // Checked before the body is read. step starts at 1 and rises once per 9999 reply, so
        // after fourteen such replies the fifteenth reply ends the query with an error whatever it
        // contains.
        if (owner.step >= 15) {
            if (owner.listener != null) {
                owner.listener.onError("交管局暂时无法连接");
                owner.listener.onFinish(owner, false);
            }
        } else {
            try {
                int code = jsonObject.getInt("code");
                // Success is reported only when a listener is set; without one the reply is
                // dropped.
                if (code == 0) {
                    if (owner.listener != null) {
                        owner.listener.onSuccess(jsonObject);
                        owner.listener.onFinish(owner, false);
                    }
                } else if (code == 9999) {
                    // An unknown type starts nothing but still raises step, and no follow-up
                    // request is made.
                    int type = jsonObject.getInt("type");
                    if (type == 1) {
                        owner.handleSocketPost(jsonObject);
                    } else if (type == 2) {
                        owner.handleSocketImage(jsonObject);
                    } else if (type == 3) {
                        owner.showHintDialog(jsonObject);
                    }
                    // Raised after the follow-up has been started; the socket threads and dialog
                    // listeners read step later through buildParams and dispatch.
                    owner.step++;
                } else {
                    if (owner.listener != null) {
                        owner.listener.onError(jsonObject.getString("message"));
                        owner.listener.onFinish(owner, false);
                    }
                }
            } catch (JSONException e) {
                // Missing or mistyped JSON fields, including those read by the round handlers, end
                // here.
                e.printStackTrace();
                if (owner.listener != null) {
                    owner.listener.onError("获取违章数据失败");
                    owner.listener.onFinish(owner, false);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        // HTTP-level failures get the same generic message as a JSON error.
        if (owner.listener != null) {
            owner.listener.onError("获取违章数据失败");
            owner.listener.onFinish(owner, false);
        }
    }
}
