/*
 * Measures the app's storage and memory use. Each public method returns whole megabytes by integer
 * division, so anything under 1 MB reads as 0. Disk sizes come from walking files under the data
 * and external cache directories, or from the installed APK's length. Memory comes from this
 * process's PSS via ActivityManager and from the Java runtime's heap counters. The ActivityManager
 * is fetched lazily from BaseApp.instance and cached.
 */
package com.velvidex.base.library.tool.performance

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.velvidex.base.business.base.BaseApp
import java.io.File

object MMemory {

    private var activityManager: ActivityManager? = null
    private const val M_SIZE = 1024 * 1024// 1m

    private fun getActivityManager(): ActivityManager? {
        if (activityManager == null)
            activityManager = BaseApp.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager
    }

    /**
     * 获取指定目录的大小（内部使用）
     */
    private fun getFolderSize(f: File): Long {
        // Recursively sums file lengths in bytes. A null listing adds 0, and an exception ends
        // this level's loop and returns the sum reached so far.
        var size: Long = 0
        try {
            val flist = f.listFiles()
            if (flist != null) {
                for (i in flist.indices) {
                    size = if (flist[i].isDirectory) {
                        size + getFolderSize(flist[i])
                    } else {
                        size + flist[i].length()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    fun getAppTotalPssMemory(): Long {
        val activityManager = getActivityManager() ?: return 0
        if (activityManager.runningAppProcesses == null)
            // Returns -1 when the process list is unavailable. Returns 0 when there is no
            // ActivityManager, no matching process or no memory info.
            return -1
        for (processInfo in activityManager.runningAppProcesses) {
            if (processInfo.processName == BaseApp.instance.packageName) {
                val memInfo = activityManager.getProcessMemoryInfo(intArrayOf(processInfo.pid))
                if (memInfo.isEmpty())
                    return 0
                // totalPss is in KB, for example 153600 KB / 1024 = 150 MB.
                return memInfo[0].totalPss.toLong() / 1024// KB 转 MB
            }
        }
        return 0
    }

    /**
     * 内部数据（/data/data/<application package>目录）、内部缓存和外部缓存的总大小
     */
    fun getDataAndCacheSize(): Long {
        // /data/data/<application package>，内部缓存 getCacheDir()（/data/data/<application package>/cache）在其中
        var size = getFolderSize(File(BaseApp.instance.applicationInfo.dataDir))
        // getExternalCacheDir() 方法： /storage/sdcard0/Android/data/.../cache
        val externalCacheDir = BaseApp.instance.externalCacheDir
        if (externalCacheDir != null)
            size += getFolderSize(externalCacheDir)
        // The internal cache directory lies inside dataDir, so it is counted once, in the first
        // sum.
        return size / M_SIZE
    }

    /**
     * 获取安装包大小
     */
    fun getInstallPackageSize(): Long {
        val pm: PackageManager = BaseApp.instance.packageManager
        var packageSize: Long = 0
        try {
            //获取安装包路径
            val packageInfo: PackageInfo = pm.getPackageInfo(BaseApp.instance.packageName, 0)
            val applicationInfo = packageInfo.applicationInfo
            packageSize = if (applicationInfo != null) {
                // publicSourceDir is the installed APK path. For example, a length of 52428800
                // bytes / M_SIZE = 50.
                File(applicationInfo.publicSourceDir).length()
            } else {
                0
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageSize / M_SIZE
    }

    /**
     * 获取Java Heap已经使用的内存
     */
    fun getJavaHeapMemoryUsage(): Long {
        val runtime = Runtime.getRuntime()
        // This is memory allocated by the runtime minus its free part, not the maximum heap size.
        return (runtime.totalMemory() - runtime.freeMemory()) / M_SIZE
    }
}
