/*
 * Handles the server reply to a spike attempt for one SpikeRoomView. On success it re-enables the
 * spike button, sets waiting, and extends the room's countdown to at least the spike's cool-down.
 * It then stores the remaining coin balance, tells the listener, shows the current user as owner
 * and runs the two-step reduce animation. On error it works by code: it refreshes state, offers a
 * way to get more coins, or retries with the server time. fromOption marks a request that already
 * carried the server time, so that retry happens only once.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import api.WelfareApi2;
import app.common.CommonUtils;
import app.common.Logger;
import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class SpikeRequestCallback extends WelfareCallback<JSONObject> {
    final SpikeRoomView spikeView;
    final boolean fromOption;
    
    SpikeRequestCallback(SpikeRoomView spikeView, Context context, String tag,
            boolean fromOption) {
        super(context, tag);
        this.spikeView = spikeView;
        this.fromOption = fromOption;
    }
    
    @Override
    protected void handleSuccess(Context context, JSONObject json)
            throws JSONException {
        this.spikeView.firstSpike = true;
        this.spikeView.waiting = true;
        // The countdown only lengthens here: with 12 s left and a cool-down of 30, the timer
        // restarts at 30000 ms, while 45 s left keeps it running as is.
        long leftTime = this.spikeView.timer
                .getMillisUntilFinished() / 1000;
        if (leftTime < this.spikeView.spike
                .getCdTime()) {
            this.spikeView.timer
                    .start(this.spikeView.spike
                            .getCdTime() * 1000);
        }
        JSONObject data = json.getJSONObject("data");
        // remainCoins is optional and -1 means absent; the stored balance is then left alone, but
        // the listener still receives -1.
        long mLeftFubis = data.optLong("remainCoins", -1L);
        if (mLeftFubis != -1) {
            UserSession.putPref(
                    context,
                    UserSession.fubiAmount,
                    String.valueOf(mLeftFubis));
        }
        if (this.spikeView.listener != null) {
            this.spikeView.listener.onCountdown(
                    this.spikeView, mLeftFubis);
        }
        String userName = UserSession.getUser(context)
                .getNickname();
        String useNameStr = this.spikeView.getResources()
                .getString(R.string.current_owner_who,
                        userName);
        SpannableString ownerText = new SpannableString(
                useNameStr);
        // The span starts at character 5, so the first five characters stay unstyled and the rest,
        // including the nickname, take winnerSpan.
        ownerText.setSpan(
                this.spikeView.winnerSpan, 5,
                ownerText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.spikeView.ownerView.setText(ownerText);
        this.spikeView.animationView
                .setVisibility(View.VISIBLE);
        // Both listeners are set before the first animation starts: its end starts
        // reduceAnimation2, whose end hides the view again.
        this.spikeView.reduceAnimation1
                .setAnimationListener(new SlideInListener(
                        this));
        this.spikeView.reduceAnimation2
                .setAnimationListener(new HideOnEndListener(
                        this));
        this.spikeView.animationView
                .startAnimation(this.spikeView.reduceAnimation1);
    }
    
    @Override
    protected void handleError(Context mContext,
            int errorCode, String msg,
            JSONObject json) {
        // Every path sets firstSpike true again except a 7202 without fromOption, where the spike
        // stays locked until a later callback resets the flag.
        switch (errorCode) {
        // Only lets the listener re-read the room's current state.
        case 7201:
            this.spikeView.firstSpike = true;
            if (this.spikeView.listener != null) {
                this.spikeView.listener
                        .onStateChanged(this.spikeView.state,
                                this.spikeView);
            }
            break;
        // Shows an alert with the coin count the spike requires; its positive button opens the
        // coin activity.
        case 7200:
            this.spikeView.firstSpike = true;
            CommonUtils
                    .createAlertDialogBuilder(mContext)
                    .setNegativeButton(
                            R.string.cancel,
                            null)
                    .setPositiveButton(
                            "获取福币",
                            new FubiClickListener(
                                    this,
                                    mContext))
                    .setMessage(
                            "秒杀需要"
                                    + this.spikeView.spike
                                            .getKillCoins()
                                    + "个福币，你的福币不足")
                    .show();
            break;
        case 7202:
            // Retry with the server time unless this request already carried it
            if (this.fromOption) {
                Logger.showMessage(mContext, msg);
                this.spikeView.firstSpike = true;
            } else {
                WelfareApi2.getInstance().getServerTime(
                        new ServerTimeCallback(
                                this,
                                mContext,
                                "获取系统时间"));
            }
            break;
        default:
            this.spikeView.firstSpike = true;
        }
    }
}
