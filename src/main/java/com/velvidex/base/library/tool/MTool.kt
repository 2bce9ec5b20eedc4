package com.velvidex.base.library.tool

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.VibrationEffect
import android.os.Vibrator
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.log.MLog

object MTool {

    private const val TAG = "MTool"

    private fun connectivity(): ConnectivityManager? =
        BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /**
     * 是否使用了VPN
     */
    fun useVpn(): Boolean {
        val cm = connectivity() ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /**
     * 网络是否可用
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        return connectivity()?.activeNetworkInfo?.isConnected == true
    }

    /**
     * 复制到剪贴板
     */
    fun copy(text: String) {
        val clipboard = BaseApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(BaseApp.appInfo.appName(), text))
    }

    /**
     * 按时长/强度序列震动一次，结果回调是否震动成功
     */
    fun vibratePhone(activity: Activity, lengths: LongArray, amps: IntArray, callBack: MCallBackResult<Boolean>) {
        try {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator == null || !vibrator.hasVibrator()) {
                callBack.onResult(false)
                return
            }
            vibrator.vibrate(VibrationEffect.createWaveform(lengths, amps, -1))
            callBack.onResult(true)
        } catch (e: Exception) {
            MLog.e(TAG, "vibrate error: $e")
            callBack.onResult(false)
        }
    }
}
