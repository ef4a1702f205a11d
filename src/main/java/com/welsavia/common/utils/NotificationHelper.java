/*
 * Builds a notification with NotificationCompat and posts it under the context and id fixed at
 * construction. Every show call reuses that id, so a later call replaces the notification already
 * shown instead of adding a second one.
 */
package com.welsavia.common.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Posts one system notification under a fixed id.
 */
public class NotificationHelper {

    private final Context context;
    private final int notificationId;

    public NotificationHelper(Context context, int notificationId) {
        // The application context is kept when there is one, so the helper does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notificationId = notificationId;
    }

    /**
     * Shows (or replaces) the notification. A tap opens contentIntent; it is removed on tap unless
     * ongoing. sound and vibrate switch on the system defaults for each.
     */
    public void show(PendingIntent contentIntent, int smallIcon, String ticker, String title, String text,
                     boolean sound, boolean vibrate, boolean ongoing) {
        // Builds a bit mask of defaults. For example, sound true and vibrate false gives
        // DEFAULT_SOUND alone, and both false gives 0, so the notification gets no default sound
        // or vibration.
        int defaults = 0;
        if (sound) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // A ticker that StringUtils2.isEmpty reports as empty is not set on the builder.
        if (!StringUtils2.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notificationId, builder.build());
        }
    }
}
