/*
 * Reports app usage as a heartbeat: a coroutine on the IO dispatcher wakes every minute and
 * reports one minute of use while the app is in the foreground.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.stat.MStatOld

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 应用使用时长工具
 */
object MAppUseTimeUtils {


    // 心跳统计应用使用时长
    fun reportAppUseTimePeriodic() {
        // Each call creates its own scope and loop. Calling it twice runs two loops, and each
        // foreground minute is reported twice.
        CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // 只有 APP 处于前台时才统计
                if (BaseApp.isAppForeground) {
                    // Foreground state is sampled once per tick. The full 60000 ms is reported
                    // even if the app goes to the background a second after the check.
                    MStatOld.appUseTime(time = 60000L) // 上报 App 使用时间
                }
                delay(60000L) // 每分钟上报一次
            }
        }
    }
}
