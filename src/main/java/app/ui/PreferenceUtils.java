/*
 * Reads and writes values in the app's default shared preferences, including one ApplyParamModel
 * stored as JSON under "apply_loan_model". Every write uses commit, so it blocks until the write
 * finishes and returns whether it succeeded.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.branonex.dalribex.model.ApplyParamModel;

import com.google.gson.Gson;

import json.JsonHelper;

public class PreferenceUtils {

    /**
     * Replaces whatever was stored under key, even a value of another type.
     */
    public static boolean putStringPref(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * defValue is returned only when the key is absent. A key that holds a non-string value makes
     * getString throw ClassCastException.
     */
    public static String getStringPref(Context context, String key, String defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defValue);
    }

    public static boolean putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * A null model returns false and leaves any stored copy untouched.
     */
    public static boolean saveApplyParamModel(Context context,
            ApplyParamModel applyParamModel) {

        if (applyParamModel == null)
            return false;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Gson writes the model here, and getApplyParamModel parses it back with JsonHelper, so
        // any change to ApplyParamModel's fields must stay readable on both sides.
        String data = new Gson().toJson(applyParamModel);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("apply_loan_model", data);
        return editor.commit();
    }


    public static ApplyParamModel getApplyParamModel(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When no model has been saved this returns null, and callers must handle that.
        String data = preferences.getString("apply_loan_model", null);

        if (data != null)
            return JsonHelper.fromJson(data, ApplyParamModel.class);
        else
            return null;
    }
}
