/*
 * Reads two remote switches from data.variables and applies them to the main screen. One sets
 * useSubEntries and enables button1; the other enables button2.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchConfigTask extends WelfareCallback<JSONObject> {

    final MainActivity activity;

    SwitchConfigTask(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        JSONObject variables = data.optJSONObject("variables");
        if (variables == null) {
            // Missing variables fall back to an empty object, so both switches take their default
            // "0" and both buttons end up disabled.
            variables = new JSONObject();
        }
        String supplierSwitch = variables.optString("service_supplier_yibaoxian_switch", "0");
        String insurance50Switch = variables.optString("insurance_50_switch", "0");
        // Only the value 1 turns a switch on; text that is not an integer makes parseInt throw
        // NumberFormatException.
        activity.useSubEntries = Integer.parseInt(supplierSwitch) == 1;
        activity.button1.setEnabled(activity.useSubEntries);
        activity.button2.setEnabled(Integer.parseInt(insurance50Switch) == 1);
    }
}
