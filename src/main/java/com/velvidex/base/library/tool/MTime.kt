/*
 * Keeps an offset between the device clock and a server clock, and formats timestamps in the
 * device's time zone. synchronizedServerTime sets the offset, and getCurrentServerTimeMillis and
 * its formatted variant subtract it from the device clock. getCurrentDate and getElapsedRealtime
 * ignore the offset.
 */
package com.velvidex.base.library.tool

import android.os.SystemClock
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object MTime {

  private const val TAG = "MTime"
  private var timeInterval = 0L

  fun getCurrentDate(): String {
    val date = Date()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return dateFormat.format(date)
  }

  fun getCurrentServerTimeFormated(pattern: String = "yyyy-MM-dd HH:mm:ss:SSS"): String {
    return getFormatedTime(getCurrentServerTimeMillis(), pattern)
  }

  fun getCurrentServerTimeMillis(): Long {
    // The offset is device time minus server time: with the device 10,000 ms ahead, the offset is
    // 10,000 and this returns the device time less 10 seconds.
    return System.currentTimeMillis() - timeInterval
  }

  fun getElapsedRealtime(): Long {
    return SystemClock.elapsedRealtime()
  }

  fun getFormatedTime(timestamp: Long, pattern: String = "yyyy-MM-dd HH:mm:ss:SSS"): String {
    val instant = Instant.ofEpochMilli(timestamp)
    return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()).format(instant)
  }

  fun getTimeInterval() = timeInterval
  fun setTimeInterval(interval: Long) {
    timeInterval = interval
  }

  fun synchronizedServerTime(serverTime: Long) {
    // An offset under 5,000 ms in either direction is zeroed: a 3,000 ms gap gives 0, while -6,000
    // ms is kept.
    timeInterval = System.currentTimeMillis() - serverTime
    //时间差小于5秒时忽略
    timeInterval = if (abs(timeInterval) < 5000) 0L else timeInterval
    MLog.d(
      TAG, "时间同步 服务器时间:${getFormatedTime(serverTime)}" +
        "   手机时间:${getFormatedTime(System.currentTimeMillis())}   时间差：${timeInterval}" +
        "   测试获取时间:${getFormatedTime(MTime.getCurrentServerTimeMillis())}"
    )
    MStatNew.hitSyncSeverTime(serverTime, System.currentTimeMillis(), timeInterval)
  }
}
