package com.velvidex.base.business.browser

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import com.velvidex.base.library.tool.log.MLog

/**
 * 下载apk，下载完成后打开安装界面
 */
class DownAndInstall {

    fun downAndInstall(url: String, activity: Activity) {
        val app = activity.applicationContext
        val downloadManager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val fileName = Uri.parse(url).lastPathSegment ?: "download.apk"
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(APK_MIME_TYPE)
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadId = downloadManager.enqueue(request)
        MLog.d(TAG, "开始下载：$url")
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
                app.unregisterReceiver(this)
                val apkUri = downloadManager.getUriForDownloadedFile(downloadId)
                if (apkUri == null) {
                    MLog.e(TAG, "下载失败：$url")
                    Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show()
                    return
                }
                install(app, apkUri)
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            app.registerReceiver(receiver, filter)
        }
    }

    private fun install(context: Context, apkUri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(apkUri, APK_MIME_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            MLog.e(TAG, "安装失败：$e")
        }
    }

    companion object {
        private const val TAG = "DownAndInstall"
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    }
}
