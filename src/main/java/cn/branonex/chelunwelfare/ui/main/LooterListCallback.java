/*
 * Receives the looter ranking list for MainFragment. Both outcomes stop the pull-to-refresh
 * indicator; on success the objects in data.elements are each turned into a Looter and the whole
 * list is handed to updateLooterRanking.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.Looter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LooterListCallback extends WelfareCallback<JSONObject> {

    final MainFragment fragment;

    LooterListCallback(MainFragment fragment, Context context, String token) {
        super(context, token);
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Context c, int errorCode, String message, JSONObject json)
            throws JSONException {
        super.handleError(c, errorCode, message, json);
        // Stopping the indicator here keeps a failed load from leaving the spinner running.
        fragment.ptrFrameLayout.refreshComplete();
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        super.handleSuccess(c, json);
        // When the fragment is detached even the indicator is left alone, since its views may be
        // gone.
        if (fragment.getActivity() != null) {
            fragment.ptrFrameLayout.refreshComplete();

            JSONObject data = json.getJSONObject("data");
            JSONArray elements = data.optJSONArray("elements");
            // Without an "elements" array the shown ranking stays as it was; an empty array passes
            // an empty list.
            if (elements != null) {
                ArrayList<Looter> looters = new ArrayList<>();
                for (int i = 0; i < elements.length(); i++) {
                    // getJSONObject throws on a non-object entry, which abandons the whole list
                    // rather than skipping that entry.
                    JSONObject element = elements.getJSONObject(i);
                    Looter looter = new Looter(element);
                    looters.add(looter);
                }
                fragment.updateLooterRanking(looters);
            }
        }
    }
}
