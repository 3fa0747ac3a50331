/*
 * Reads the state of the registration gift pack. The "taken" and "complete" flags are stored as
 * strings in UserSession; when a pack detail exists it is parsed into a RegisterSpree,
 * MainActivity is told its version and completion so it can show the pack, and the fragment's
 * spree entry view is shown only for version 2 while not completed.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.RegisterSpree;

import org.json.JSONException;
import org.json.JSONObject;

class PackInfoCallback extends WelfareCallback<JSONObject> {

    final MainFragment fragment;

    PackInfoCallback(MainFragment fragment, Context context, String token) {
        super(context, token);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        // getBoolean throws if either key is missing or not boolean, so nothing is stored in that
        // case.
        boolean has = data.getBoolean("taken");
        boolean completed = data.getBoolean("complete");

        // The flags are written before any attachment check, so they are saved even when the
        // fragment has left its activity.
        UserSession.putPref(c, UserSession.hasObtainSpree, String.valueOf(has));
        UserSession.putPref(c, UserSession.hasCompleteSpree, String.valueOf(completed));

        // isNull is true both for a missing "pack" key and for an explicit JSON null.
        if (!data.isNull("pack")) {
            JSONObject packObj = data.optJSONObject("pack");
            if (packObj != null) {
                JSONObject detail = packObj.optJSONObject("detail");
                if (detail != null) {
                    RegisterSpree spree = new RegisterSpree(detail);
                    // The host activity is cast to MainActivity, so this fragment must live inside
                    // one.
                    if (fragment.getActivity() != null) {
                        ((MainActivity)fragment.getActivity()).showSpreeIfNeeded(spree.getVersion(), completed);
                    }

                    // For example version 2 with complete false shows the view; version 2
                    // completed, or version 1, hides it.
                    if (spree.getVersion() == 2 && !completed) {
                        fragment.spreeView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.spreeView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
