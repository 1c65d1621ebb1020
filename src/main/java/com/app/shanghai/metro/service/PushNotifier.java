/*
 * Posts each message as its own notification, building a PendingIntent for it. The constructor
 * first makes sure the channel exists, and only then can showNotification post. One counter gives
 * each notification both its id and its intent's request code.
 */
package com.app.shanghai.metro.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.shanghai.metro.R;

/**
 * Posts push messages as system notifications; a tap opens the intent given with the message.
 */
public class PushNotifier {

    public static final String CHANNEL_ID = "metro_push";

    private final Context context;
    private final NotificationManager manager;
    /**
     * Rises by one per notification. It serves as both the notification id and the PendingIntent
     * request code, so a later message never replaces an earlier notification or the intent it
     * opens.
     */
    private int nextId = 1;

    public PushNotifier(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification sent to a channel that does not exist is not
        // shown. Creating the channel again with the same id makes no second channel.
        createChannel(this.context);
    }

    /** Creates the channel the push notifications go to (Android 8 and later). */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void showNotification(String title, String content, Intent intent) {
        // FLAG_IMMUTABLE sets the intent's mutability, which Android 12 and later require to be
        // stated.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, nextId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Builders before Android 8 take no channel id.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Post-increment, so the id posted equals the request code used above. With nextId 1, the
        // first message uses 1 for both, and the next uses 2.
        manager.notify(nextId++, notification);
    }
}
