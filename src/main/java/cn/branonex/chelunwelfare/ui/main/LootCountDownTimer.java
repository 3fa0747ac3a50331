/*
 * Drives WelfareLootActivity's loot button while waiting for an activity's start time. Each tick
 * disables the button and picks a label from the time left. Under one minute it shows a seconds
 * countdown, and under five minutes a minutes countdown. Otherwise it shows the start time, as
 * today's clock time or as a full date. At exact remaining times it asks the activity to reload
 * server time, and onFinish enables the button with the text "开抢".
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

import cn.branonex.chelunwelfare.model.main.ActivityDefinition;
import app.common.CountDownTimer;
import app.common.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class LootCountDownTimer extends CountDownTimer {

    final WelfareLootActivity activity;
    final ActivityDefinition definition;

    LootCountDownTimer(WelfareLootActivity activity, long tickInterval, ActivityDefinition activityDefinition) {
        super(tickInterval);
        this.activity = activity;
        definition = activityDefinition;
    }

    @Override
    public void onFinish() {
        activity.lootButton.setEnabled(true);
        activity.lootButton.setText("开抢");
        if (activity.lootCount > 0) {
            activity.lootButton.setTag(Integer.valueOf(0));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.lootButton.setEnabled(false);
        // Example: with 45000 ms left, the label is formatDuration(45) followed by "后 开抢".
        if (millisUntilFinished < 60000L) {
            activity.lootButton.setText((new StringBuilder()).append(
                TextUtil.formatDuration(millisUntilFinished / 1000L)).append(
                "后 开抢").toString());
            return;
        }
        if (millisUntilFinished < 300000L) {
            activity.alarmIcon.setVisibility(View.GONE);
            activity.lootButton.setText((new StringBuilder()).append(TextUtil.formatDurationMinutes(millisUntilFinished / 1000L))
                    .append("后 开抢").toString());
            // The reload fires only when a tick reports exactly 70000 ms remaining.
            if (millisUntilFinished == 70000L) {
                activity.loadServerTime();
            }
            return;
        }
        // At exactly 360000 ms left, the server time is reloaded and the label is not updated on
        // that tick.
        if (millisUntilFinished == 360000L) {
            activity.loadServerTime();
            return;
        }
        // getStartTime is multiplied by 1000 here and in the formats below, so its value is read
        // as seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(definition.getStartTime() * 1000L);
        if (calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            String timeText = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(Long.valueOf(
                definition.getStartTime() * 1000L));
            activity.lootButton.setText((new StringBuilder()).append("今天").append(
                timeText).append(
                " 开抢").toString());
            return;
        } else {
            String dateTimeText = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())).format(Long.valueOf(
                definition.getStartTime() * 1000L));
            activity.lootButton.setText((new StringBuilder()).append(dateTimeText)
                    .append(" 开抢").toString());
            return;
        }
    }
}
