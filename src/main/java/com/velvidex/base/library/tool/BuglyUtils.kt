package com.velvidex.base.library.tool

import com.tencent.bugly.crashreport.CrashReport

object BuglyUtils {
    /**
     * 上报捕获的异常
     */
    fun postCatchedException(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
    }
}
