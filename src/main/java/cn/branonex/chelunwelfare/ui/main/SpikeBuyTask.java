/*
 * Handles the server reply to a spike request made from SpikeDetailActivity. On success it
 * restarts the cooldown countdown, stores the remaining fubi, puts the current user at the head of
 * the history list and plays the two-step reduce animation through ShowAnimationListener and
 * HideAnimationListener. On error it shows a dialog for code 7200, or for code 7202 fetches the
 * server time through SpikeServerTimeTask, which calls spike again. canSpike is set back to true
 * on every path except that server-time fetch.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import app.common.CommonUtils;
import app.common.WelfareCallback;
import app.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SpikeBuyTask extends WelfareCallback<JSONObject> {

    final SpikeDetailActivity activity;
    /**
     * When true, a 7202 reply is only passed to Logger.log instead of fetching the server time
     * again; SpikeServerTimeTask passes true to spike when it retries.
     */
    final boolean showToast;

    SpikeBuyTask(SpikeDetailActivity activity, Context context, String url, boolean showToast) {
        super(context, url);
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject json) throws JSONException {
        activity.canSpike = true;
        // cdTime is scaled by 1000 for the countdown, so 5 becomes 5000; the long literal keeps
        // the product in long arithmetic.
        activity.countDown.start(activity.spike.getCdTime() * 1000L);
        json = json.getJSONObject("data");
        // -1 marks a missing remainCoins, in which case the stored fubi amount is left as it was.
        long t = json.optLong("remainCoins", -1);
        if (t != -1) {
            // update user fubi.
            UserSession.putPref(context, UserSession.fubiAmount, String.valueOf(t));
        }
        // refresh history list.
        SpikeHistory history = new SpikeHistory();
        history.setName(UserSession.getUser(context).getNickname());
        history.setAuth(UserSession.getUser(context).getAuth());
        history.setAvatar(UserSession.getUser(context).getAvatar());
        // Participation time is kept in whole seconds by dividing the millisecond clock by 1000.
        history.setPartiTime(System.currentTimeMillis() / 1000);
        // Index 0 puts the new entry above the histories loaded from the server.
        activity.historyAdapter.insert(0, history);
        activity.historyAdapter.notifyDataSetChanged();
        // show the reduce animation.
        activity.animationView.setVisibility(View.VISIBLE);
        // Both listeners are set before the first animation starts, so the end of reduceAnimation1
        // chains into reduceAnimation2, and its end hides the view.
        activity.reduceAnimation1.setAnimationListener(new ShowAnimationListener(this));
        activity.reduceAnimation2.setAnimationListener(new HideAnimationListener(this));
        activity.animationView.startAnimation(activity.reduceAnimation1);
    }

    @Override
    protected void handleError(final Context context, int code, String msg, JSONObject json) {
        //code 7200 福币不足 7202 重新获取服务器时间后再秒杀
        switch (code) {
            case 7200:
                activity.canSpike = true;
                CommonUtils.createAlertDialogBuilder(context)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("获取福币", new GetCoinsClickListener(this, context))
                        .setMessage("秒杀需要" + activity.spike.getKillCoins() + "个福币，你的福币不足").show();
                return;
            // 7201 only re-enables spiking and shows nothing.
            case 7201:
                activity.canSpike = true;
                return;
            case 7202:
                if (showToast) {
                    Logger.log(context, msg);
                    activity.canSpike = true;
                    return;
                }

                // canSpike is not reset here; SpikeServerTimeTask retries the spike with the
                // encrypted server time.
                WelfareApi2.getInstance().getServerTime(new SpikeServerTimeTask(this, context, "获取系统时间"));
                return;
        }
        // Any other error code just re-enables spiking.
        activity.canSpike = true;
    }

}
