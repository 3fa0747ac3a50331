/*
 * Reply handler for the mark-as-used request from the welfare screen. Success is left to the base
 * class. On error, it unchecks the switch and reloads the welfare item by welfareId so the screen
 * shows the server's state.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.widget.CompoundButton;

import app.common.WelfareCallback;

import org.json.JSONObject;

class UseRequestCallback
extends WelfareCallback<JSONObject>
{
    final WelfareActivity activity;
    final CompoundButton button;

    UseRequestCallback(WelfareActivity activity, Context context, String message, boolean autoDismiss, CompoundButton buttonView) {
        super(context, message, autoDismiss);
        this.activity = activity;

        button = buttonView;
    }

    protected void handleError(Context context, int errno, String error, JSONObject result) {
        // Unchecking fires the check listener with false, which raises no dialog, so this cannot
        // loop back into a confirmation.
        button.setChecked(false);
        activity.loadWelfare(activity.welfareId);
        return;
    }
}
