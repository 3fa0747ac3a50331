/*
 * Calls AlarmReceiver directly with the intents its alarms would deliver, and reads the results
 * through Robolectric's notification and alarm shadows. The first test passes an activity reminder
 * with an id, name and start time, then checks the notification and the screen a tap opens. The
 * second schedules the repeating manager reminder through AlarmScheduler and fires it four times.
 * The fourth firing posts nothing, resets WelfareApplication.alarmCount and leaves no scheduled
 * alarm.
 */
package cn.branonex.chelunwelfare.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import app.util.AlarmScheduler;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.main.WelfareLootActivity;

/** U1: the activity-start reminder and the forum-manager reminder become notifications. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Application app;
    /**
     * Shadow of the system notification manager, used to read what the receiver posted.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void activityReminderPostsANotificationOpeningTheActivity() {
        // the broadcast WelfareLootActivity.setAlarm schedules
        Intent alarm = new Intent(app, AlarmReceiver.class).setData(Uri.parse("42"))
                .putExtra("data", 42L).putExtra("activityName", "加油卡秒杀").putExtra("activityStartTime", "10:00");
        // Called directly rather than broadcast, so the receiver runs at once on the test thread.
        new AlarmReceiver().onReceive(app, alarm);

        // The lookup uses the app_name string id, under which the receiver posts this
        // notification.
        Notification n = notifications.getNotification(R.string.app_name);
        assertNotNull(n);
        assertEquals("活动提醒", Shadows.shadowOf(n).getContentTitle().toString());
        assertTrue(Shadows.shadowOf(n).getContentText().toString().contains("「加油卡秒杀」即将在「10:00」开始"));
        // The saved intent behind the notification shows which screen a tap opens and that the id
        // 42 is passed on.
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WelfareLootActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(42L, open.getLongExtra("data", 0));
    }

    @Test
    public void managerReminderCountsTwoDayStepsThenCancelsItself() {
        // alarmCount is static, so it is reset here to start counting from zero whatever ran
        // before.
        WelfareApplication.alarmCount = 0;
        // First firing one second from now, repeating every two days.
        AlarmScheduler.updateAlarm(app, System.currentTimeMillis() + 1000, 2 * 86400000L, false);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.peekNextScheduledAlarm());

        // The action alone selects the manager-reminder branch of the receiver.
        Intent fire = new Intent("bar_manager_alarm_receiver");
        for (int i = 0; i < 3; i++) {
            new AlarmReceiver().onReceive(app, fire);
        }
        // Three firings give three notifications, and with two-day steps one of them reports six
        // days without managing.
        assertEquals(3, notifications.size());
        boolean sixDays = false;
        for (Notification n : notifications.getAllNotifications()) {
            sixDays |= Shadows.shadowOf(n).getContentText().toString().contains("您已经6天没有管理");
        }
        assertTrue(sixDays);

        // The fourth firing posts nothing and undoes the schedule: the count is back at 0 and no
        // alarm remains.
        new AlarmReceiver().onReceive(app, fire);
        assertEquals(3, notifications.size());
        assertEquals(0, WelfareApplication.alarmCount);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
