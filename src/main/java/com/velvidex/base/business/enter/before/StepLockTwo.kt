package com.velvidex.base.business.enter.before

import android.app.Activity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.StepBStart
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.net.bean.LockTwo
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 第二个锁：锁定的市场包（非oppo）进入A页面，其他进入B流程
 */
class StepLockTwo(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    /** 步骤名称 */
    override fun getStepName(): String = StepLockTwo::class.java.simpleName

    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        // The request body carries the WebView user agent, which MWebView.ua() waits for on the
        // main thread, so the request is built off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            MNet.checkLockTwo(object : MCallbackNet<LockTwo>() {
                override fun onFailed(errorCode: Int, errorInfo: String) {
                    MLog.e("/safe/adrd/lc request failed：$errorCode $errorInfo")
                    doNextStep()
                }

                override fun onSuccess(result: LockTwo) {
                    MLog.d("/safe/adrd/lc request success：locked=${result.locked}")
                    AppCache.Lock.lockTwo = result.locked
                    doNextStep()
                }
            })
        }
    }

    /** 执行下一步 */
    override fun doNextStep() {
        super.doNextStep()
        val activity = weakActivity.get() ?: return
        activity.runOnUiThread {
            if (FlavorUtils.isMarketAppNonOppo() && AppCache.Lock.isLock) {
                BaseApp.appFunc.openAPage(activity)
            } else {
                StepBStart(weakActivity).doStep()
            }
        }
    }
}
