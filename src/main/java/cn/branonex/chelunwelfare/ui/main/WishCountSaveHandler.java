/*
 * On a successful wish save, shows the returned data.wishCount in wishCountView and stores it as a
 * string preference under UserSession.wishAmount. It then finishes WishActivity with RESULT_OK.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WishCountSaveHandler extends WelfareCallback<JSONObject> {

    final WishActivity activity;

    WishCountSaveHandler(WishActivity wishActivity, Context context, String tag) {
        super(context, tag);
        activity = wishActivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response)
            throws JSONException {
        super.handleSuccess(context, response);
        // A missing wishCount becomes 0 through optInt and is still written to the preference.
        int wishCount = response.getJSONObject("data").optInt("wishCount");
        activity.wishCountView.setText(String.valueOf(wishCount));
        UserSession.putPref(context, UserSession.wishAmount, String.valueOf(wishCount));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
