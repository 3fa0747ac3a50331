/*
 * Completes logout once the request succeeds. It wipes the stored preferences, the access token
 * and the in-memory session, opens the sign-in screen in a cleared task and finishes the host
 * activity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.login.SignInletActivity;
import app.common.JsonCallback;
import app.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutCallback extends JsonCallback {
    final LogoutClickListener parent;

    /**
     * Arguments pass straight to JsonCallback; the listener supplies the fragment and the view
     * whose context is used below.
     */
    LogoutCallback(final LogoutClickListener listener, final Context context, final String loadMsg, final int minSuccessErrorCode, final boolean silentSuccess) {
        super(context, loadMsg, minSuccessErrorCode, silentSuccess);
        this.parent = listener;
    }

    @Override
    protected void onSuccess(Context context, JSONObject data) throws JSONException {
        // Skips all cleanup when the fragment has no activity or is detached, since the finish
        // call below needs a non-null activity.
        if(parent.owner.getActivity() != null && !parent.owner.isDetached()) {
            UserSession.clearPrefs(parent.view.getContext());
            UserSession.removeAcToken(parent.view.getContext());
            UserSession.clearSession();
            Logger.log("WelfareLog", "已退出");
            parent.owner.startActivity(new Intent(parent.view.getContext(), SignInletActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            parent.owner.getActivity().finish();
        }

    }
}
