/*
 * Collects a snapshot of memory figures for the debug page as plain text lines. getMemoryInfo
 * resets MemoryLog, then appends headings and values in a fixed order: memory classes, system
 * totals from ActivityManager.MemoryInfo, the JVM heap from Runtime, per-process stats, and PSS
 * with clean/dirty totals. Param joins key/value pairs into one line before it is logged. The
 * result is MemoryLog's own list, so it only holds until the next call.
 */
package com.velvidex.base.debug.page.tabs.memory.basic

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.velvidex.base.debug.page.base.CommonData

object MemoryDump {

    /**
     * 1024 * 1024 = 1,048,576. Byte counts are divided by it as Double, so 2,147,483,648 bytes
     * prints as 2048.0.
     */
    private const val MB_SIZE = 1024 * 1024

    fun getMemoryInfo(activity: Activity): ArrayList<CommonData<String, String>> {
        MemoryLog.start()

        //系统内存信息
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //当前的应用的最大的可用内存
        MemoryLog.showLog("系统内存信息: ")

        MemoryLog.showLog(
            Param()
                .add("sysInfo| memory", activityManager.memoryClass)
                .add("large", activityManager.largeMemoryClass)
                .gen()
        )

        //系统内存详细信息
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        MemoryLog.showLog(
            Param()
                .add("detail| totalMem", memoryInfo.totalMem * 1.0 / MB_SIZE)
                .add("availMem", memoryInfo.availMem * 1.0 / MB_SIZE)
                .add("lowMemory", memoryInfo.lowMemory)
                .add("threshold", memoryInfo.threshold * 1.0 / MB_SIZE)
                .gen()
        )
        val maxMemory = (Runtime.getRuntime().maxMemory() * 1.0 / MB_SIZE).toFloat()
        //当前的应用的总的可用内存
        val totalMemory = (Runtime.getRuntime().totalMemory() * 1.0 / MB_SIZE).toFloat()
        //当前应用剩余的可用内存
        val freeMemory = (Runtime.getRuntime().freeMemory() * 1.0 / MB_SIZE).toFloat()
        //单位是 M

        MemoryLog.showLog("")
        MemoryLog.showLog("JVM 堆内存信息：")
        MemoryLog.showLog("maxMemory：$maxMemory")
        MemoryLog.showLog("totalMemory：$totalMemory")
        MemoryLog.showLog("freeMemory：$freeMemory")

        // 进程内存信息
        val myProcess = android.os.Process.myPid()
        // Only the current pid is passed, so the array has one entry, read as index 0 below.
        val memInfoArray = activityManager.getProcessMemoryInfo(intArrayOf(myProcess))
        MemoryLog.showLog("")
        MemoryLog.showLog("当前进程内存信息(单位M)：")
        memInfoArray[0].memoryStats.entries.forEach {
            var f = it.value
            // Stat values arrive as strings. Positive integers are divided by 1024 with integer
            // division, so "3000" becomes "2". Zero, negatives and non-numeric text are logged
            // unchanged, and any parse error is printed first.
            try {
                if (f.toInt() > 0) {
                    f = (f.toInt() / 1024).toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            MemoryLog.showLog("${it.key}：${f}")
        }

        // 多进程共享内存信息
        MemoryLog.showLog("")
        MemoryLog.showLog("多进程共享内存信息(单位M)：")
        // Integer division truncates, so 1500 becomes 1.
        MemoryLog.showLog("total：${memInfoArray[0].totalPss / 1024}")
        MemoryLog.showLog("private_clean：${memInfoArray[0].totalPrivateClean / 1024}")
        MemoryLog.showLog("private_dirty：${memInfoArray[0].totalPrivateDirty / 1024}")
        MemoryLog.showLog("shared_clean：${memInfoArray[0].totalSharedClean / 1024}")
        MemoryLog.showLog("shared_dirty：${memInfoArray[0].totalSharedDirty / 1024}")

        return MemoryLog.getData()
    }

    class Param {
        private val mBuilder: StringBuilder = StringBuilder()

        /**
         * Each pair ends with " | ", so add("a", 1).add("b", 2).gen() gives "a: 1 | b: 2 | ".
         */
        fun add(key: String, value: Any): Param {
            mBuilder.append("$key: $value | ")
            return this
        }

        fun gen(): String {
            return mBuilder.toString()
        }
    }
}
