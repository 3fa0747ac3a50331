/*
 * Shows one spike-sale room and sets how often it should be polled. setSpike maps each polled
 * Spike to a display state (0 empty, 1 running, 2 winner shown, 3 ended with no winner) and passes
 * it to setState, which redraws the views. updateCountdown then restarts a shared countdown timer
 * when needed and picks a poll interval of 3, 10 or 30 seconds, reporting changes through
 * SpikeRoomListener. The spike, state and restartTimer fields carry the room between these calls.
 * Tapping the room opens the detail screen, and spike() either shows a one-time guide dialog or
 * sends the spike request with the encrypted server time.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.main.Spike;
import cn.branonex.chelunwelfare.ui.main.SpikeDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.common.CommonUtils;
import app.common.CountDownTimer;
import app.common.Logger;

/**
 * 秒杀房间View
 */
public class SpikeRoomView extends FrameLayout implements View.OnClickListener {
    /**
     * Countdown digit views: enabled in state 1, disabled in states 0, 2 and 3, and reset to 00
     * only in state 0.
     */
    TextView hourView;
    TextView minuteView;
    TextView secondView;
    private TextView nameView;
    TextView ownerView;
    private Button actionButton;
    private ImageView overView;
    private ImageView itemImageView;
    /**
     * Created on first use by updateCountdown and reused afterwards; cancelled in state 0 and by
     * cancelTimer.
     */
    CountDownTimer timer;
    Animation reduceAnimation1;
    Animation reduceAnimation2;
    /**
     * Hidden label whose text setSpike updates with the coin cost of each non-null spike.
     */
    TextView animationView;
    /**
     * Within this class it is read only by getNo and the state-change log line.
     */
    int roomNo;
    /**
     * Last non-null Spike given to setSpike; a null spike sets state 0 but leaves this field as it
     * was.
     */
    Spike spike;
    /**
     * Written only by setState; updateOwner and getWaitTime branch on it.
     */
    int state = 0;
    /**
     * Poll interval in ms: 3000, 10000 or 30000 from updateCountdown, 10000 in state 3, and reset
     * to 30000 in state 0.
     */
    int waitTime = 30000;
    /**
     * While false, getWaitTime reports 30000 (or 10000 in state 3) instead of waitTime.
     */
    boolean waiting = false;
    /**
     * Set when the room empties or a new spike number arrives, so the next countdown starts
     * regardless of the time left on the old timer.
     */
    private boolean restartTimer = false;
    /**
     * May be null; every callback site in this class checks it first.
     */
    SpikeRoomListener listener;
    /**
     * Field initializers run after the super constructor, so getResources already has a context
     * here.
     */
    private int themeRed = getResources().getColor(R.color.theme_red);
    /**
     * A single span instance, reused for every owner and winner line.
     */
    ForegroundColorSpan winnerSpan = new ForegroundColorSpan(themeRed);
    boolean firstSpike = true;

    /**
     * No XML inflation happens on this path, so it calls onFinishInflate itself to build the child
     * views; the XML constructors rely on the framework to call it after inflation.
     */
    public SpikeRoomView(Context context) {
        super(context);
        onFinishInflate();
    }

    public SpikeRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpikeRoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getNo() {
        return roomNo;
    }

    public void setNo(int roomNo) {
        this.roomNo = roomNo;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the room layout into this view; every findViewById below depends on it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_spike, this);

        hourView = (TextView) this.findViewById(R.id.hourView);
        minuteView = (TextView) this.findViewById(R.id.minuteView);
        secondView = (TextView) this.findViewById(R.id.secondView);
        nameView = (TextView) this.findViewById(R.id.nameView);
        ownerView = (TextView) this.findViewById(R.id.ownerView);
        actionButton = (Button) this.findViewById(R.id.button);
        overView = (ImageView) this.findViewById(R.id.overView);
        itemImageView = (ImageView) this.findViewById(R.id.imageView);

        // The action button has its own click handler; a tap anywhere else in the room reaches
        // onClick through the listener set below.
        actionButton.setOnClickListener(new SpikeClickListener(this));

        animationView = (TextView) findViewById(R.id.animationView);
        animationView.setVisibility(GONE);
        reduceAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.fubi_reduce1);
        reduceAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.fubi_reduce2);

        this.setOnClickListener(this);
    }

    /**
     * Stops the countdown without changing state; does nothing before the first updateCountdown
     * call.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (spike != null) {
            StatsUtils.trackEvent(getContext(), "101_ms_detail");

            Intent intent = new Intent(v.getContext(), SpikeDetailActivity.class);
            intent.putExtra("data", spike.getSpikeNo());
            intent.putExtra("itemId", spike.getItemId());
            v.getContext().startActivity(intent);
        }
    }

    /**
     * The first call on this device (pref "first_spike" missing or true) flips the pref and shows
     * the guide dialog instead of sending a request. Later calls encrypt the listener's server
     * time with CommonUtils.encryptAes and send it; without a listener nothing happens.
     */
    final void spike() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean first = sp.getBoolean("first_spike", true);
        if (first) {
            firstSpike = true;
            // The pref is written before the dialog shows, so the guide appears at most once even
            // if the dialog is dismissed.
            sp.edit().putBoolean("first_spike", false).apply();

            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_spike_first, null, false);
            String message = getResources().getString(R.string.dialog_spike_first);
            SpannableString spannableString = new SpannableString(message);
            int color = getResources().getColor(R.color.theme_orange);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // Fixed offsets into the resource text: characters 13 and 14 turn orange, so editing
            // that string resource changes which characters get the color.
            spannableString.setSpan(span, 13, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            TextView messageView = (TextView) view.findViewById(R.id.messageView);
            messageView.setText(spannableString);

            SpannableString help = new SpannableString("秒杀怎么玩？");
            help.setSpan(span, 0, help.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The negative button only dismisses the dialog; the colored positive button is
            // handled by SpikeGuideClickListener.
            CommonUtils.createAlertDialogBuilder(getContext())
                    .setView(view)
                    .setNegativeButton(R.string.i_see, null)
                    .setPositiveButton(help, new SpikeGuideClickListener(this))
                    .show();
        } else {
            if (listener != null) {
                spike(false, CommonUtils.encryptAes(String.valueOf(listener.getServerTime())));
            }
        }
    }

    /**
     * A null time skips both the stats event and the request. The spike field must already be set,
     * because its number is read here; the first flag is passed through to SpikeRequestCallback.
     */
    final void spike(boolean first, String time) {
        if (time != null) {
            StatsUtils.trackEvent(getContext(), "101_ms_miaosha");

            WelfareApi2.getInstance().spike(
                    new SpikeRequestCallback(this, getContext(), "秒杀", first),
                    spike.getSpikeNo(), time);
        }
    }

    /**
     * A status other than 0 gives state 1; status 0 gives 2 when the winner id is above 0 and 3
     * otherwise; a null spike gives 0. For example, status 0 with winner 0 gives 3. While the room
     * is in state 2, every call returns at once.
     */
    public void setSpike(Spike spike) {
        if (this.state == 2) {
            return;
        }

        if (spike == null) {
            waiting = false;
            setState(0);
        } else {
            int state = 2;
            if (spike.getStatus() == 0) {
                if (spike.getCurrentWinner() <= 0) {
                    state = 3;
                }
            } else {
                state = 1;
            }
            // For the same spike number, a changed state gets a full redraw; an unchanged state
            // refreshes only the owner line and countdown, so routine polls don't reload the image
            // and name.
            if (this.spike != null && this.spike.getSpikeNo() == spike.getSpikeNo()) {
                this.spike = spike;
                if (state != this.state) {
                    setState(state);
                } else {
                    updateOwner(spike);
                    updateCountdown(spike.getRemainSecs() * 1000L);
                }
            } else {
                // A new spike number forces a fresh countdown and a full redraw.
                this.spike = spike;
                restartTimer = true;
                setState(state);
            }

            animationView.setText("-" + spike.getKillCoins() + "个福币");
        }
    }

    /**
     * Records the new state and redraws every view for it. States 1 and 2 also run the countdown;
     * states 0 and 3 report a new poll interval with immediate set to true.
     */
    private void setState(int state) {
        Logger.log("WelfareLog", "房间" + this.roomNo + "状态 " + this.state + " >>> " + state);
        this.state = state;
        switch (state) {
            case 0:
                nameView.setVisibility(GONE);

                itemImageView.setImageResource(R.drawable.pic_spike_none);
                ownerView.setText(R.string.struggle_for_car_welfare);
                hourView.setEnabled(false);
                minuteView.setEnabled(false);
                secondView.setEnabled(false);
                hourView.setText("00");
                minuteView.setText("00");
                secondView.setText("00");

                actionButton.setEnabled(false);
                actionButton.setText(R.string.expect_victory);

                overView.setVisibility(GONE);

                if (timer != null) {
                    timer.cancel();
                }
                restartTimer = true;

                // An empty room polls every 30 s; unlike the tier changes in updateCountdown, this
                // notice has immediate set to true.
                waitTime = 30000;
                if (listener != null) {
                    listener.onWaitChanged(this, 30000, true);
                }
                break;
            case 1:
                String ownerString;
                // A winner line is shown only for a winner id above 0; otherwise the no-owner text
                // is used.
                if (spike.getCurrentWinner() > 0) {
                    User user = UserSession.getUser(getContext());
                    String prefuserId = UserSession.getPref(getContext(), UserSession.userIdKey);
                    // The winner is matched against the stored user id so the local nickname can
                    // be shown. That pref must be numeric, or parseLong throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(prefuserId) && spike.getCurrentWinner() == Long.parseLong(prefuserId)) {
                        ownerString = getResources().getString(R.string.current_owner_who, user.getNickname());
                    } else {
                        ownerString = getResources().getString(R.string.current_owner_who, spike.getCurrentWinnerNick());
                    }
                    SpannableString spannableString = new SpannableString(ownerString);
                    // Colors from offset 5 to the end of the formatted current_owner_who text;
                    // this offset is tied to that resource's wording.
                    spannableString.setSpan(winnerSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ownerView.setText(spannableString);
                } else {
                    String message = getResources().getString(R.string.current_no_owner);
                    ownerView.setText(message);
                }

                ImageLoader.getInstance().displayImage(spike.getItemPic(), itemImageView, CommonUtils.getSpikeImageOptions());
                nameView.setText(spike.getItemName());
                nameView.setVisibility(VISIBLE);

                hourView.setEnabled(true);
                minuteView.setEnabled(true);
                secondView.setEnabled(true);

                actionButton.setEnabled(true);
                actionButton.setText("我要秒杀");

                overView.setVisibility(GONE);

                // Remaining seconds are converted to ms; for example, 90 s becomes 90000, which
                // selects the 10 s poll tier.
                updateCountdown(spike.getRemainSecs() * 1000L);
                break;
            case 2:
                String congratulate;
                User user = UserSession.getUser(getContext());
                String prefuserId = UserSession.getPref(getContext(), UserSession.userIdKey);
                // Uses the same stored-id check as state 1 and also tells the listener whether the
                // local user won.
                if (!TextUtils.isEmpty(prefuserId) && spike.getCurrentWinner() == Long.parseLong(prefuserId)) {
                    congratulate = getResources().getString(R.string.congratulate_who_spike, user.getNickname());

                    if (listener != null) {
                        listener.onWinResult(true);
                    }
                } else {
                    congratulate = getResources().getString(R.string.congratulate_who_spike, spike.getCurrentWinnerNick());

                    if (listener != null) {
                        listener.onWinResult(false);
                    }
                }

                ImageLoader.getInstance().displayImage(spike.getItemPic(), itemImageView, CommonUtils.getSpikeImageOptions());
                nameView.setText(spike.getItemName());
                nameView.setVisibility(VISIBLE);

                SpannableString spannableString = new SpannableString(congratulate);
                // Colors from offset 2 up to four characters before the end; formatted text
                // shorter than 6 characters would put the end before the start, and setSpan would
                // throw.
                spannableString.setSpan(winnerSpan, 2, spannableString.length() - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ownerView.setText(spannableString);

                hourView.setEnabled(false);
                minuteView.setEnabled(false);
                secondView.setEnabled(false);

                actionButton.setEnabled(false);
                actionButton.setText("已被秒杀");

                // In this state the countdown runs for the winner display time instead of the
                // sale's remaining time.
                updateCountdown(spike.getShowWinnerSecs() * 1000L);
                break;
            case 3:
                String message = getResources().getString(R.string.current_no_owner);

                ImageLoader.getInstance().displayImage(spike.getItemPic(), itemImageView, CommonUtils.getSpikeImageOptions());
                nameView.setText(spike.getItemName());
                nameView.setVisibility(VISIBLE);

                ownerView.setText(message);

                hourView.setEnabled(false);
                minuteView.setEnabled(false);
                secondView.setEnabled(false);

                actionButton.setEnabled(false);
                actionButton.setText("我要秒杀");

                overView.setVisibility(GONE);

                // waitTime changes only when a listener exists, but getWaitTime returns 10000 in
                // state 3 either way.
                if (listener != null) {
                    waitTime = 10000;
                    listener.onWaitChanged(this, 10000, true);
                }
                break;
        }
    }

    /**
     * Redraws only the owner line, using the same texts as setState; state 0 is left untouched and
     * no listener callbacks are sent.
     */
    private void updateOwner(Spike spike) {
        long currentWinner = spike.getCurrentWinner();
        switch (state) {
            case 1:
                if (currentWinner > 0) {
                    String ownerString;
                    User user = UserSession.getUser(getContext());
                    String prefuserId = UserSession.getPref(getContext(), UserSession.userIdKey);
                    if (!TextUtils.isEmpty(prefuserId) && currentWinner == Long.parseLong(prefuserId)) {
                        ownerString = getResources().getString(R.string.current_owner_who, user.getNickname());
                    } else {
                        ownerString = getResources().getString(R.string.current_owner_who, spike.getCurrentWinnerNick());
                    }
                    SpannableString spannableString = new SpannableString(ownerString);
                    spannableString.setSpan(winnerSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ownerView.setText(spannableString);
                } else {
                    String message = getResources().getString(R.string.current_no_owner);
                    ownerView.setText(message);
                }
                break;
            case 2:
                String congratulate;
                User user = UserSession.getUser(getContext());
                String prefuserId = UserSession.getPref(getContext(), UserSession.userIdKey);
                if (!TextUtils.isEmpty(prefuserId) && currentWinner == Long.parseLong(prefuserId)) {
                    congratulate = getResources().getString(R.string.congratulate_who_spike, user.getNickname());
                } else {
                    congratulate = getResources().getString(R.string.congratulate_who_spike, spike.getCurrentWinnerNick());
                }

                SpannableString spannableString = new SpannableString(congratulate);
                spannableString.setSpan(winnerSpan, 2, spannableString.length() - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ownerView.setText(spannableString);
                break;
            case 3:
                String message = getResources().getString(R.string.current_no_owner);
                ownerView.setText(message);
                break;
        }
    }

    /**
     * Picks the poll tier from the time left: below 30000 ms gives 3000, below 180000 gives 10000,
     * otherwise 30000. For example, 45000 ms gives 10000. The listener hears only tier changes,
     * with immediate false.
     */
    private void updateCountdown(long time) {
        if (timer == null) {
            // Built once; later calls restart this same instance.
            timer = new SpikeCountdown(this, 1000);
        }
        if (time > 0) {
            // The timer restarts only when the new time exceeds its remaining time by more than 2
            // s, so regular polls don't reset it. With 25000 remaining, 26500 keeps it running and
            // 28000 restarts it. A smaller time restarts it only after an empty room or a new
            // spike number.
            if (restartTimer || time - timer.getMillisUntilFinished() > 2000) {
                restartTimer = false;
                timer.start(time);
            }
            Logger.log("WelfareLog", "Timer Start >>> " + time);

            // time is in milliseconds; poll faster as the end approaches
            if (time < 30 * 1000L) {
                if (listener != null && waitTime != 3000) {
                    waitTime = 3000;
                    listener.onWaitChanged(this, 3000, false);
                }
                // Assigned again outside the check so the tier is recorded even when there is no
                // listener.
                waitTime = 3000;
            } else if (time < 180 * 1000L) {
                if (listener != null && waitTime != 10000) {
                    waitTime = 10000;
                    listener.onWaitChanged(this, 10000, false);
                }
                waitTime = 10000;
            } else {
                if (listener != null && waitTime != 30000) {
                    waitTime = 30000;
                    listener.onWaitChanged(this, 30000, false);
                }
                waitTime = 30000;
            }
        } else {
            // When no time is left, onSpikeEnd fires only while the spike's status is 1; other
            // statuses do nothing here.
            if (spike.getStatus() == 1 && listener != null) {
                listener.onSpikeEnd();
            }
        }
    }

    public void setListener(SpikeRoomListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 10000 in state 3; otherwise waitTime while waiting is true, else 30000.
     */
    public int getWaitTime() {
        if (state == 3) {
            return 10000;
        }
        return waiting ? waitTime : 30000;
    }

    public interface SpikeRoomListener {
        /**
         * This value is encrypted and sent with each spike request.
         */
        long getServerTime();

        void onSpikeEnd();

        /**
         * 获得秒杀结果
         */
        void onWinResult(boolean winResult);

        void onStateChanged(int state, SpikeRoomView roomView);

        /**
         * In this class, immediate is true when setState enters states 0 or 3 and false when
         * updateCountdown changes the tier.
         */
        void onWaitChanged(SpikeRoomView roomView, long waitTime, boolean immediate);

        void onCountdown(SpikeRoomView roomView, long time);
    }
}
