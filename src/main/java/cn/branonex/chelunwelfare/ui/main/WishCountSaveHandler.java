package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a wish and closes the screen with a result.
 */
class WishCountSaveHandler extends WelfareCallback<JSONObject> {

    final WishActivity activity;

    WishCountSaveHandler(WishActivity wishactivity, Context context, String string) {
        super(context, string);
        activity = wishactivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject jsonobject)
            throws JSONException {
        super.handleSuccess(context, jsonobject);
        // A missing count becomes 0 and is still written to the view and prefs.
        int i = jsonobject.getJSONObject("data").optInt("wishCount");
        activity.wishCountView.setText(String.valueOf(i));
        UserSession.putPref(context, UserSession.wishAmount, String.valueOf(i));
        // Set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
