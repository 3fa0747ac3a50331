/*
 * Persists a single ActParam to the private preferences file "chelun_activity_pre" and rebuilds
 * one from it; each save overwrites the previous values, so the file holds only the most recent
 * ActParam.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.TextUtil;

import cn.branonex.chelunwelfare.model.chelun.ActParam;

public class ActParamCache {

    private static String prefName = "chelun_activity_pre";

    /**
     * Writes all fields in one commit, which blocks until the write finishes; a null param leaves
     * the stored values untouched.
     */
    public static void saveActParam(Context context, ActParam param) {
        if (param != null) {
            SharedPreferences pre = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();

            editor.putString("title", param.getTitle());
            editor.putString("content", param.getContent());
            editor.putLong("start_time", param.getStart_time());
            editor.putLong("end_time", param.getEnd_time());
            // Coordinates go in as strings because SharedPreferences has no double putter, and
            // String.valueOf keeps the full double text for TextUtil.parseDouble to read back.
            editor.putString("a_lat", String.valueOf(param.getA_lat()));
            editor.putString("a_lng", String.valueOf(param.getA_lng()));
            editor.putString("location", param.getLocation());
            editor.putString("act_t_id", param.getAct_t_id());
            editor.putString("act_name", param.getAct_type_name());
            editor.putLong("update_time", param.getUpdateTime());

            editor.commit();
        }
    }

    /**
     * Always returns a new ActParam; missing keys give null strings and 0 times, so on a
     * never-saved file the result is an empty object rather than null.
     */
    public static ActParam loadActParam(Context context) {
        SharedPreferences pre = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        ActParam param = new ActParam();

        param.setTitle(pre.getString("title", null));
        param.setStart_time(pre.getLong("start_time", 0));
        param.setEnd_time(pre.getLong("end_time", 0));
        param.setA_lat(TextUtil.parseDouble(pre.getString("a_lat", null)));
        param.setA_lng(TextUtil.parseDouble(pre.getString("a_lng", null)));
        param.setAct_t_id(pre.getString("act_t_id", null));
        param.setLocation(pre.getString("location", null));
        param.setAct_type_name(pre.getString("act_name", null));
        param.setUpdateTime(pre.getLong("update_time", 0));
        return param;
    }

}
