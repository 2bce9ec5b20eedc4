/*
 * Builds one custom-layout notification on the "CHANNEL_ID_DOWNLOAD" channel and lets callers fill
 * its RemoteViews through chained setters before posting it. Each instance keeps one Notification
 * and its views, and the setters only change this local copy, so a notify call is needed
 * afterwards for changes to show. Tapping the notification launches an activity through a
 * PendingIntent built from the stored or passed Intent.
 */
package com.meltezo.adsdkgroup.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.meltezo.adsdkgroup.AdSDK;

/**
 * 自定义通知显示内容
 */

public final class Notifier {

    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationManager manager;
    private Intent intent;

    public static final int SIMPLE_NOTIFICATION = 1;

    /**
     * The layout is inflated from the package returned by getVestPackge, and the content intent
     * wraps an empty Intent until notify(int, Intent) replaces it.
     */
    public Notifier(int layout) {
        intent = new Intent();
        remoteViews = new RemoteViews(AdSDK.instance().getUserProperty().getVestPackge(), layout);
        manager = (NotificationManager) AdSDK.instance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AdSDK.instance().getApplication(),
                "CHANNEL_ID_DOWNLOAD");
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        this.notification = builder.build();
        notification.contentView = remoteViews;
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent already held by
        // the system has its extras replaced rather than a new one being created.
        notification.contentIntent = PendingIntent.getActivity(AdSDK.instance().getApplication(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public Notifier(int layout, Intent intent) {
        this.intent = intent;
        remoteViews = new RemoteViews(AdSDK.instance().getUserProperty().getVestPackge(), layout);
        manager = (NotificationManager) AdSDK.instance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AdSDK.instance().getApplication(),
                "CHANNEL_ID_DOWNLOAD");
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        notification = builder.build();
        notification.contentView = remoteViews;
        notification.contentIntent = PendingIntent.getActivity(AdSDK.instance().getApplication(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public Notifier setIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    public Notifier setImageViewResource(int viewId, int resourceId) {
        remoteViews.setImageViewResource(viewId, resourceId);
        return this;
    }

    public Notifier setTextViewText(int viewId, int textId) {
        remoteViews.setTextViewText(viewId, AdSDK.instance().getApplication().getString(textId));
        return this;
    }

    public Notifier setTextViewText(int viewId, String text) {
        remoteViews.setTextViewText(viewId, text);
        return this;
    }

    public Notifier setProgressBar(int viewId, int max, int progress, boolean indeterminate) {
        remoteViews.setProgressBar(viewId, max, progress, indeterminate);
        return this;
    }

    /**
     * The value replaces all existing flags rather than adding to them, so callers must pass the
     * full combination they want.
     */
    public Notifier setNotificationFlag(int flag) {
        notification.flags = flag;
        return this;
    }

    public Notifier notify(int id) {
        manager.notify(id, notification);
        return this;
    }

    /**
     * Rebuilds the content intent before posting, so later calls to notify(int) keep using this
     * last intent.
     */
    public Notifier notify(int id, Intent intent) {
        notification.contentIntent = PendingIntent.getActivity(AdSDK.instance().getApplication(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, notification);
        return this;
    }

    /**
     * Removes the posted notification but keeps this object usable, so a later notify with the
     * same id posts it again.
     */
    public Notifier cancel(int id) {
        manager.cancel(id);
        return this;
    }
}
