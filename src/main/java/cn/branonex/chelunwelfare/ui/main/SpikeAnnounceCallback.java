/*
 * Loads recent spike history for the scrolling notice line. Each history object becomes a
 * SpikeAnnounce, is turned into display text using the fragment's resources, and the list replaces
 * the texts shown by noticeView.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.SpikeAnnounce;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This shares fragment.pendingRequests with other requests, and whichever finishes last stops the
 * loader.
 */
class SpikeAnnounceCallback extends WelfareCallback<JSONObject> {

    final MainFragment fragment;

    SpikeAnnounceCallback(MainFragment fragment, Context context, String token) {
        super(context, token);
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Context c, int errorCode, String message, JSONObject json)
            throws JSONException {
        super.handleError(c, errorCode, message, json);

        // The base handler runs before the decrement, so its handling finishes before the
        // indicator may stop.
        fragment.pendingRequests--;
        if (fragment.pendingRequests == 0) {
            fragment.ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        super.handleSuccess(c, json);

        if (fragment.getActivity() != null) {
            // The success decrement happens only while attached, after the base handler.
            fragment.pendingRequests--;
            if (fragment.pendingRequests == 0) {
                fragment.ptrFrameLayout.refreshComplete();
            }

            JSONObject data = json.getJSONObject("data");
            JSONArray histories = data.optJSONArray("histories");
            // With no "histories" array the notice keeps its current texts; an empty array
            // installs an empty list.
            if (histories != null) {
                // The list is sized to the array length up front, as one text is added per entry.
                List<CharSequence> announces = new ArrayList<>(histories.length());
                for (int i = 0; i < histories.length(); i++) {
                    JSONObject historyJson = histories.getJSONObject(i);
                    SpikeAnnounce announce = new SpikeAnnounce(historyJson);
                    // getResources needs an attached fragment, which the check above ensures.
                    announces.add(announce.getSpikeString(fragment.getResources()));
                }
                fragment.noticeView.setTextList(announces);
            }
        }
    }
}
