/*
 * Routes messages to Android's Log under a tag prefixed with "MLog", and while logging is enabled
 * it also keeps a bounded in-memory history of LogCacheData entries for later inspection. Every
 * public i/w/d/e overload funnels into log, which checks the enable flag first and then writes to
 * both logcat and the cache. The flag starts from a stored switch read through MStore, with
 * BaseApp.isDebug passed as the second argument, and setLogEnable changes it only in memory.
 */
package com.velvidex.base.library.tool.log

import android.util.Log
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime

object MLog {

    enum class LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * Read once, when the object is first initialised. setLogEnable overwrites only this field,
     * and nothing here writes the value back to MStore.
     */
    private var isLogEnable = MStore.getBoolean("key_debug_log_switch", BaseApp.isDebug)

    /**
     * Created lazily on the first cached message, so getLogCacheData returns null until something
     * has been logged with logging enabled.
     */
    private var debugLogListCache: ArrayList<LogCacheData>? = null
    private var debugLogCacheSize = 200

    /**
     * The trim runs before the add. Trace: at 200 entries the add makes 201. On the next call 201
     * > 200 clears the first 133 (200*2/3 in integer math), leaving 68, and the add makes 69.
     */
    @Synchronized
    private fun addLogToDebugCache(level: LogLevel, tag: String, message: String) {
        if (debugLogListCache == null) {
            debugLogListCache = ArrayList()
        }

        debugLogListCache?.run {
            // over the limit: drop the oldest entries
            if (size > debugLogCacheSize) {
                subList(0,debugLogCacheSize * 2 / 3).clear()
            }

            add(LogCacheData(level,tag,message, MTime.getCurrentServerTimeFormated()))
        }
    }

    /**
     * Returns the live list itself, so a caller reading it does not hold the lock that
     * addLogToDebugCache uses.
     */
    fun getLogCacheData(): ArrayList<LogCacheData>? {
        return debugLogListCache
    }

    fun isLogEnable(): Boolean {
        return isLogEnable
    }

    fun setLogEnable(isLogEnable: Boolean) {
        MLog.isLogEnable = isLogEnable
    }

    private fun log(level:LogLevel, tag: String, msg: String) {
        // Example: tag "Net" gives "MLog_Net", and a blank tag gives just "MLog". The cache stores
        // the raw tag, not this prefixed form.
        val logTag = if (tag.isNotBlank()) TAG + "_" + tag else TAG
        if (isLogEnable()) {
            when (level) {
                LogLevel.INFO -> Log.i(logTag, msg)
                LogLevel.WARN -> Log.w(logTag, msg)
                LogLevel.DEBUG -> Log.d(logTag, msg)
                LogLevel.ERROR -> Log.e(logTag, msg)
            }
            // Entries are cached only while logging is enabled, so disabled periods leave no
            // history.
            addLogToDebugCache(level, tag, msg)
        }
    }

    private const val TAG = "MLog"

    fun i(msg: String) {
        i("", msg)
    }

    fun i(tag: String, msg: String) {
        log(LogLevel.INFO, tag, msg)
    }

    fun w(msg: String) {
        w("", msg)
    }

    fun w(tag: String, msg: String) {
        log(LogLevel.WARN, tag, msg)
    }

    fun d(msg: String) {
        d("", msg)
    }

    fun d(tag: String, msg: String) {
        log(LogLevel.DEBUG, tag, msg)
    }

    fun e(msg: String) {
        e("", msg)
    }

    fun e(tag: String, msg: String) {
        log(LogLevel.ERROR, tag, msg)
    }
}
