/*
 * Two-stage SDK startup. initBeforePrivacy only sets up MMKV storage. initAfterPrivacy starts
 * crash reporting, statistics and device setup together, then notifies its callback once all three
 * finish or three seconds pass. The callback fires in both cases, so callers cannot tell from it
 * whether every SDK finished.
 */
package com.velvidex.base.business.base

import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatNew
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object BaseSdk {

    private const val TAG = "BaseSdk"

    fun initAfterPrivacy(callBack: MCallBackProcess) {
        // The async children inherit Dispatchers.Main, so the three inits interleave on one
        // thread; only their suspending parts overlap.
        CoroutineScope(Dispatchers.Main).launch {
            //其他SDK + 其他业务
            //异步初始化+并发
            val bugly = async {
                CrashReport.initCrashReport(
                    BaseApp.instance,
                    BaseApp.appInfo.buglyId(),
                    BaseApp.isDebug
                )
            }
            val stat = async { MStat.init(BaseApp.instance, NetHost.hostStat()) }
            val oaid = async {
                // Turns MDevice.init's callback into a suspension. Resuming a continuation twice
                // throws, so the callback must fire exactly once.
                suspendCoroutine<Boolean> { cont ->
                    MDevice.init(object : MCallBackProcess {
                        override fun onProcessComplete() {
                            cont.resume(true)
                        }
                    })
                }
            }
            try {
                // The 3000 ms limit covers all three jobs together. A timeout cancels only the
                // wait; the async jobs belong to the outer launch and keep running.
                withTimeout(3000) {
                    awaitAll(bugly, stat, oaid)
                }
            } catch (e: TimeoutCancellationException) {
                MLog.e("初始化超时，请检查 $e")
                MStatNew.hitOtherError("initAfterPrivacy 初始化超时，请检查 $e")
            }
            // Reached on success and on timeout. Any other exception from the three inits
            // propagates out of awaitAll and skips this call.
            callBack.onProcessComplete()
        }
    }

    fun initBeforePrivacy() {
        // BaseApp 初始化 MMKV工具类
        MMKV.initialize(BaseApp.instance, MMKVLogLevel.LevelError)
    }
}
