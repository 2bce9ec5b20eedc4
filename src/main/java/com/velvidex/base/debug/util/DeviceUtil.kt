/*
 * Collects device, memory, storage, proxy and WebView facts as readable strings. Each public
 * method reads a platform or runtime source on demand, and no state is shared between them. Byte
 * counts pass through format, which scales them to B, K, M or G.
 */
package com.velvidex.base.debug.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.StatFs
import android.text.TextUtils
import android.webkit.WebSettings
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.MScreen
import java.math.RoundingMode
import java.text.DecimalFormat

object DeviceUtil {

    /**
     * 系统总内存/可用内存
     */
    fun getSysMemoryInfo(): String {
        val memory = ActivityManager.MemoryInfo()
        val service = BaseApp.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        service.getMemoryInfo(memory)
        return "系统总内存：${format(memory.totalMem)} \n" +
                "系统可用内存：${format(memory.availMem)} \n" +
                "内存状态：${if (memory.lowMemory) "低内存" else "充足"}"
    }

    /**
     * 获取屏幕尺寸信息
     */
    fun getScreenSize(): String {
        return MScreen.getScreenSize()
    }

    /**
     * 获取系统信息
     */
    fun getOS(): String {
        return "Android ${Build.VERSION.RELEASE}  sdk${Build.VERSION.SDK_INT}"
    }

    /**
     * 获取品牌+型号
     */
    fun getBrandModel(): String {
        return "${Build.BRAND}  ${Build.MODEL}"
    }

    /**
     * 获取手机制造商
     */
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    /**
     * 获取应用缓存目录的存储实际情况
     */
    fun getStorageInfo(): String {
        // The external cache dir is preferred, with the internal one as fallback. If both are null
        // the path is empty, StatFs fails, and the fallback size applies.
        val cacheDir = BaseApp.instance.externalCacheDir ?: BaseApp.instance.cacheDir
        val path = cacheDir?.path ?: ""
        val availableSize = getAvailableBlockSize(path)
        val totalSize = getTotalBlockSize(path)
        return "可用大小：${format(availableSize)}  \n" +
                "总共大小：${format(totalSize)}"
    }

    /**
     * 获取当前cpu架构(64位还是32位)
     */
    fun getCpuArch(): String {
        // The first entry is the device's most preferred ABI.
        return Build.SUPPORTED_ABIS[0]
    }

    /**
     * 判断是否使用wifi代理
     */
    fun isWifiProxy(): String {
        val proxyAddress = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")
        // A missing or non-numeric port becomes -1, which counts as no proxy even when a host is
        // set.
        val proxyPort = port?.toIntOrNull() ?: -1
        val isWifiProxy = !TextUtils.isEmpty(proxyAddress) && proxyPort != -1
        return if (isWifiProxy) "使用代理" else "没有使用代理"
    }

    /**
     * 获取JVM分配的内存
     */
    fun getJVMMemoryInfo(): String {
        // max is the heap ceiling, total is what the runtime has reserved so far, and free is the
        // unused part of total.
        val max = Runtime.getRuntime().maxMemory()
        val free = Runtime.getRuntime().freeMemory()
        val total = Runtime.getRuntime().totalMemory()
        return "最大内存：${format(max)} \n" +
                "空闲内存：${format(free)} \n" +
                "总共内存：${format(total)}"
    }

    fun getWebViewInfo(): String {
        return WebSettings.getDefaultUserAgent(BaseApp.instance)
    }

    private fun getAvailableBlockSize(path: String): Long {
        return try {
            val statFs = StatFs(path)
            val blockSize = statFs.blockSizeLong
            val availableBlocks = statFs.availableBlocksLong
            val availableSize = availableBlocks * blockSize
            // A zero result or any exception reports 1024^3 bytes, which displays as 1G rather
            // than 0.
            if (availableSize == 0L) 1024 * 1024 * 1024L else availableSize
        } catch (e: Exception) {
            1024 * 1024 * 1024L
        }
    }

    private fun getTotalBlockSize(path: String): Long {
        return try {
            val statFs = StatFs(path)
            val blockSize = statFs.blockSizeLong
            val totalBlocks = statFs.blockCountLong
            val totalSize = totalBlocks * blockSize
            // This uses the same 1024^3 fallback as getAvailableBlockSize.
            if (totalSize == 0L) 1024 * 1024 * 1024L else totalSize
        } catch (e: Exception) {
            1024 * 1024 * 1024L
        }
    }

    private fun format(sizeBytes: Long): String {
        // Output keeps at most two decimals and rounds ties toward zero. Units step by 1024, so
        // 1536 bytes gives 1.5K and 3758096384 bytes gives 3.5G.
        val format = DecimalFormat("0.##")
        format.roundingMode = RoundingMode.HALF_DOWN
        // Zero is shown as 0K, while 1 to 1023 bytes use the B suffix.
        if (sizeBytes == 0L)
            return "0K"
        if (sizeBytes < 1024)
            return format.format(sizeBytes) + "B"//小于1k
        if (sizeBytes < 1024 * 1024)
            return format.format(sizeBytes * 1.0 / 1024) + "K"//小于1m
        //小于1个G,转成M
        return if (sizeBytes < 1024 * 1024 * 1024) format.format(sizeBytes * 1.0 / 1024 / 1024) + "M" else format.format(sizeBytes * 1.0 / 1024 / 1024 / 1024) + "G"
    }

}
