/*
 * Posts one persistent notification whose tap reopens the app through GangplankActivity. show does
 * nothing when FlavorUtils.isClipApp() is true. Otherwise it asks MPermissionUtils for
 * POST_NOTIFICATIONS and records the result with MStatNew. showNotification runs only after the
 * permission is granted. It creates the channel, builds a PendingIntent to GangplankActivity, and
 * posts a custom-layout notification on that channel.
 */
package com.velvidex.base.business.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.velvidex.base.R
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.tool.permissions.MPermissionUtils
import com.velvidex.base.library.tool.stat.MStatNew

object NotificationUtils {

    fun show(context: Context) {
        if(!FlavorUtils.isClipApp()) {
            MPermissionUtils.get(context, Manifest.permission.POST_NOTIFICATIONS, object : MPermissionUtils.Callback{
                // Denial records false and posts nothing.
                override fun onDenied() {
                    MStatNew.hitNotificationStatus(false)
                }

                override fun onGranted() {
                    MStatNew.hitNotificationStatus(true)
                    showNotification(context)
                }
            })
        }
    }

    private fun showNotification(context: Context) {
        //系统通知栏
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        //Channel为8.0后的必须参数 公开的id必须和后续创建的Notification id一致
        val notificationChannel = NotificationChannel("resident_notification_id", "消息通知", NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.description = "resident_notification_id"
        //创建通道 必须创建否则后续发送通知不会显示
        notificationManager.createNotificationChannel(notificationChannel)

        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        val notificationIntent = Intent(context, GangplankActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent;
        // FLAG_IMMUTABLE keeps the sender from filling in the intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // setAutoCancel(false) keeps the notification after a tap; DecoratedCustomViewStyle wraps
        // notification_layout in the system header.
        val builder = NotificationCompat.Builder(context, "resident_notification_id")
            .setSmallIcon(R.drawable.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(RemoteViews(context.packageName, R.layout.notification_layout))

        // Posting with the fixed id 666 replaces an earlier copy instead of adding a second one.
        val notification = builder.build()
        //发送通知
        notificationManager.notify(666,notification)
    }
}
