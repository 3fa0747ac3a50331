/*
 * Reads data.variables.welfare_club_entry_url from the reply. When it is a non-empty string, the
 * handler shows the activity's houseLayout, starts the heart animation and makes the layout open
 * that URL on click.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WishEntryUrlHandler extends WelfareCallback<JSONObject> {

    final WishActivity activity;

    WishEntryUrlHandler(WishActivity wishActivity, Context context, String tag) {
        super(context, tag);
        activity = wishActivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response)
            throws JSONException {
        JSONObject variables = response.getJSONObject("data").optJSONObject("variables");
        // A missing variables object or a null entry leaves houseLayout with whatever visibility
        // it already had.
        if (variables != null && !variables.isNull(
            "welfare_club_entry_url")) {
            String url = response.getJSONObject("data").optJSONObject(
                "variables").optString("welfare_club_entry_url", "");
            if (!TextUtils.isEmpty(url)) {
                activity.houseLayout.setVisibility(View.VISIBLE);
                activity.startHeartAnimation();
                activity.houseLayout.setOnClickListener(new WishEntryClickListener(this,
                                                                                   url));
            }
        }
    }
}
