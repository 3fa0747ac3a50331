/*
 * Keeps one NotificationManager for the process and posts notifications built from ticker, title
 * and content text. Each post uses the next integer id, starting at 1, so notifications stack
 * rather than replace one another.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cn.branonex.chelunwelfare.R;

public class NotificationHelper {

    private NotificationManager notificationManager;
    private int notificationId = 1;
    private static NotificationHelper instance;

    public static NotificationHelper getInstance(Context context) {
        // Created lazily; the NotificationManager comes from the context of the first call, and
        // later contexts are not used for it.
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    public NotificationCompat.Builder buildNotification(Context context,
                                                        String tickerText,
                                                        String title,
                                                        String content) {
        Intent intent = new Intent();
        // Wraps an empty Intent with request code 1; FLAG_ONE_SHOT lets the PendingIntent be sent
        // only once.
        PendingIntent pi = PendingIntent.getActivity(context, 1, intent,
                                                     PendingIntent.FLAG_ONE_SHOT);

        // The shown time is 40 minutes before now (1000 * 60 * 40 = 2,400,000 ms). setDefaults(4)
        // requests the default lights, 4 being Notification.DEFAULT_LIGHTS.
        NotificationCompat.Builder ncb = new NotificationCompat.Builder(
                context).setWhen(
                System.currentTimeMillis() - 1000 * 60 * 40).setContentText(
                content).setContentTitle(
                title).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                                                 .setAutoCancel(true)
                                                 .setTicker(tickerText)
                                                 .setContentIntent(pi)
                                                 .setDefaults(4);
        return ncb;
    }

    public void showNotification(Context context, String tickerText, String title, String content) {
        NotificationCompat.Builder ncb = buildNotification(context, tickerText, title,
                                                           content);
        Notification notify = ncb.build();
        notificationManager.notify(notificationId, notify);
        // Incremented after notify, so the next call gets a new id.
        notificationId++;
    }
}
