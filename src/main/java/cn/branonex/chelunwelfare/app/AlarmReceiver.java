/*
 * Handles two kinds of alarm broadcast. The reminder action counts its firings and posts a nag
 * notification. Any other action posts an activity-start notice that opens WelfareLootActivity for
 * the id in the "data" extra. The count lives in the static WelfareApplication.alarmCount, so it
 * is shared across the process and starts again at 0 when the process restarts.
 */
package cn.branonex.chelunwelfare.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.AlarmScheduler;
import app.util.NotificationHelper;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.main.WelfareLootActivity;

/**
 * 闹钟通知
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("bar_manager_alarm_receiver".equals(intent.getAction())) {
			WelfareApplication.alarmCount++;
			// The fourth firing cancels the repeating alarm and resets the count. Firings one to
			// three show a notice instead: for example, a count of 2 reads "2*2 = 4" days.
			if (WelfareApplication.alarmCount > 3) {
				AlarmScheduler.cancelAlarm(context);
				WelfareApplication.alarmCount = 0;
			} else {
				NotificationHelper.getInstance(context).showNotification(
						context, "车轮社区", "车轮社区提醒", "您已经"
								+ WelfareApplication.alarmCount * 2
								+ "天没有管理您的车轮会了");
			}
		} else {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(context);
			builder.setContentTitle("活动提醒");
			builder.setContentText("「" + intent.getStringExtra("activityName")
					+ "」即将在「" + intent.getStringExtra("activityStartTime")
					+ "」开始，可不要让福利擦肩而过哟，立即查看>");
			builder.setSmallIcon(R.drawable.ic_launcher);
			Intent itent = new Intent(context, WelfareLootActivity.class);
			long data = intent.getLongExtra("data", 0);
			itent.putExtra("data", data);
			// Putting the id in the data URI makes intents for different items differ under
			// filterEquals, so their PendingIntents with request code 0 are kept apart.
			itent.setData(Uri.parse(String.valueOf(data)));
			itent.putExtra("backToHome", true);
			itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					itent, PendingIntent.FLAG_ONE_SHOT);
			builder.setContentIntent(pendingIntent);
			builder.setOngoing(true);
			builder.setAutoCancel(true);
			// Every activity notice uses R.string.app_name as its id, so a newer one replaces the
			// one already shown.
			manager.notify(R.string.app_name, builder.getNotification());
		}
	}
}
