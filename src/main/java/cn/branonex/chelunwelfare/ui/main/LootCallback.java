/*
 * Handles the server reply to a loot attempt in WelfareLootActivity. A top-level code other than 1
 * shows the server message and resets the loading animation. Code 1 reads the data block, logs a
 * stats event if the item was got, and stores the remaining coin count. It then hands a
 * LootResultRunnable holding the parsed result to loadingAnimation.finishLoot. A request error
 * shows a fixed timeout toast and resets the animation.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LootCallback extends WelfareCallback<JSONObject>
{
    final WelfareLootActivity activity;
    final View anchorView;

    LootCallback(WelfareLootActivity activity, Context context, String tag, View anchorView)
    {
        super(context, tag);
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject jroot) throws JSONException
    {
        super.handleSuccess(context, jroot);
        // JSON errors inside this block are caught and only printed, so they never reach the
        // caller.
        try
        {
            int code = jroot.getInt("code");
            if (code != 1)
            {
                activity.showToast(jroot.optString("msg"));
                activity.loadingAnimation.reset();
            }
            else
            {
                JSONObject jdata = jroot.getJSONObject("data");
                boolean hasGot = jdata.getBoolean("hasGot");
                if (hasGot)
                {
                    StatsUtils.trackEvent(anchorView.getContext(), "101_act_had_got");
                }
                // This result, not the top-level code, becomes the code that LootResultRunnable
                // switches on.
                final int result = jdata.getInt("result");
                final String rejectMsg = jdata.optString("rejectMsg");
                // -1 marks a missing field, so the pref is written only when the server sends a
                // count; for example, 120 is stored as the string "120".
                long remainCoins = jdata.optLong("remainCoins", -1);
                if (remainCoins != -1)
                    UserSession.putPref(anchorView.getContext(), UserSession.fubiAmount, remainCoins + "");
                final boolean needUnpack = jdata.optBoolean("needUnpack", false);

                JSONArray jgotItems = jdata.optJSONArray("gotItems");
                // Defaults to 0 and takes only the first id of the first gotItems entry; further
                // items and ids are ignored.
                long welfareId = 0;
                if (jgotItems != null)
                {
                    JSONObject jitem = jgotItems.optJSONObject(0);
                    if (jitem != null)
                    {
                        JSONArray jwelfareIds = jitem.optJSONArray("welfareIds");
                        if (jwelfareIds != null && jwelfareIds.length() > 0)
                            welfareId = jwelfareIds.optLong(0);
                    }
                }
                Runnable summary = new LootResultRunnable(this, result, rejectMsg, hasGot, welfareId, needUnpack);
                activity.loadingAnimation.finishLoot(summary);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response)
            throws JSONException
    {
        super.handleError(context, errorCode, msg, response);
        // The same timeout text is shown whatever the errorCode is.
        activity.showToast("连接服务器超时，请稍后再试");
        activity.loadingAnimation.reset();
    }
}
