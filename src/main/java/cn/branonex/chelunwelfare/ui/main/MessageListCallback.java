/*
 * Applies the server reply for one message list request to the fragment's adapter, empty view,
 * cursor and pull-to-refresh header. The fragment creates one callback per loadMessages call, and
 * the refresh flag decides whether old rows are replaced or new ones appended. Success and error
 * both stop the header and clear the fragment's loading flag, so the scroll listener can ask
 * again.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback extends WelfareCallback<JSONObject> {

    final MessageListFragment fragment;
    final boolean refresh;

    MessageListCallback(MessageListFragment fragment, Context context, String tag, boolean isShowProgressDialog, boolean refresh) {
        super(context, tag, isShowProgressDialog);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // These are cleared before parsing, so even if reading "data" throws, the header stops and
        // loading is already false.
        fragment.ptrFrame.refreshComplete();
        fragment.loading = false;
        JSONObject data = response.getJSONObject("data");
        // optString yields "" when "pos" is absent, which ends load-more until the next refresh.
        fragment.cursor = data.optString("pos");
        JSONArray messages = data.optJSONArray("messages");
        // The read marker moves only for a positive id; a missing or zero value keeps the stored
        // one, so red dots stay as they were.
        if (data.has("lastFetchMsgId") && data.optInt("lastFetchMsgId")>0) {
            fragment.adapter.setLastReadId(data.optInt("lastFetchMsgId"));
        }
        if (messages != null) {
            List<Message> messageList = new ArrayList<Message>(messages.length());
            for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.optJSONObject(i);
                messageList.add(new Message(item));
            }
            // Old rows are cleared only after the new page is parsed, so a refresh with messages
            // replaces the rows in one step.
            if (refresh) {
                fragment.adapter.clear();
            }
            fragment.adapter.addAll(messageList);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.adapter.getCount() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            }
        } else {
            if (refresh) {
                fragment.adapter.clear();
                fragment.adapter.notifyDataSetChanged();
            }
            // A missing array shows the empty view only when no rows exist. A later load that
            // adds rows hides it again.
            if (fragment.adapter.getCount() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response) throws JSONException {
        fragment.ptrFrame.refreshComplete();
        super.handleError(context, errorCode, msg, response);
        fragment.loading = false;
    }
}
