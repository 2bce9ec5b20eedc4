package com.velvidex.base.library.tool

import android.content.Context
import android.os.Build
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 模拟器检测：启动时检测一次并上报，结果供接口参数使用
 */
object MEmulator {

    private const val TAG = "MEmulator"
    private var isEmulator = false

    fun check(context: Context) {
        isEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        MLog.d(TAG, "${context.packageName} 模拟器检测：$isEmulator")
        if (isEmulator) {
            MStatNew.hitEmulator()
        }
    }

    fun isEmulator(): Boolean = isEmulator
}
