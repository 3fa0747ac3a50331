/*
 * Updates the activity's countdown text on the main thread in response to two message codes.
 * Message 0 formats the current tabCount into timerView and then decrements it. Message 1 forwards
 * an empty message 0 to activity.handler.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;

import cn.branonex.chelunwelfare.R;
import app.common.TextFormatUtils;

 class CountdownHandler extends Handler {
    final MainActivity activity;

    CountdownHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                String s = activity.getString(R.string.open_screen_timer_count, activity.tabCount);
                // The range passed to colorSpan starts at index 2 and ends at s.length() - 1, so
                // for a 10-character string it is 2 to 9.
                Spannable span = TextFormatUtils.colorSpan(activity.getResources(), s, R.color.theme_red, 2, s.length() - 1);
                activity.timerView.setText(span);
                // The decrement comes after display, so the number shown is the value before this
                // tick; CountdownTask reads this field to decide when to stop.
                activity.tabCount--;
                break;
            case 1:
                activity.handler.sendEmptyMessage(0);
                break;
        }
    }
}
