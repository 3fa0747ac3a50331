package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.app.AlarmReceiver;

public class AlarmScheduler
{
    public static int requestCode = 1;

    public static void cancelAlarm(Context context)
    {
        updateAlarm(context, 0L, 0L, true);
    }

    /**
     * triggerAtMillis is the first trigger time in wall-clock milliseconds and intervalMillis is the
     * repeat interval. When cancel is true, the alarm is cancelled and both values are ignored.
     */
    public static void updateAlarm(Context context, long triggerAtMillis, long intervalMillis, boolean cancel)
    {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("bar_manager_alarm_receiver");
        // 0x8000000 is FLAG_UPDATE_CURRENT. The same request code, action and receiver give the
        // same PendingIntent, so scheduling replaces the old alarm and cancel matches it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0x8000000);
        if (cancel)
        {
            alarmManager.cancel(pendingIntent);
            return;
        } else
        {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, pendingIntent);
            return;
        }
    }
}
