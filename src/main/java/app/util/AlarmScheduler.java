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
     * l is the first trigger time in wall-clock milliseconds and l1 is the repeat interval. When
     * flag is true, the alarm is cancelled and both values are ignored.
     */
    public static void updateAlarm(Context context, long l, long l1, boolean flag)
    {
        AlarmManager alarmmanager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("bar_manager_alarm_receiver");
        // 0x8000000 is FLAG_UPDATE_CURRENT. The same request code, action and receiver give the
        // same PendingIntent, so scheduling replaces the old alarm and cancel matches it.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, requestCode, intent, 0x8000000);
        if (flag)
        {
            alarmmanager.cancel(pendingintent);
            return;
        } else
        {
            alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, l, l1, pendingintent);
            return;
        }
    }
}
