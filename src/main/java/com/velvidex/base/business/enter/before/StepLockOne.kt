package com.velvidex.base.business.enter.before

import android.app.Activity
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.net.bean.LockOne
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference

/**
 * 第一个锁：启动页最先执行，结果交给启动页刷新A/B页面，然后进入隐私步骤
 */
class StepLockOne(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    private var lockListener: MCallBackResult<Boolean>? = null

    /** 步骤名称 */
    override fun getStepName(): String = StepLockOne::class.java.simpleName

    /** 锁结果回调 */
    fun setLockListener(listener: MCallBackResult<Boolean>): StepLockOne {
        lockListener = listener
        return this
    }

    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        MNet.checkLockOne(object : MCallbackNet<LockOne>() {
            override fun onFailed(errorCode: Int, errorInfo: String) {
                // The last stored lock state stays in force when the check cannot be made.
                MLog.e("/sf/adfg request failed：$errorCode $errorInfo")
                onLockResult()
            }

            override fun onSuccess(result: LockOne) {
                MLog.d("/sf/adfg request success：lock=${result.lock}")
                AppCache.Lock.lockOne = result.lock
                // 服务端下发的域名后缀
                if (result.hostSuffix.isNotBlank()) {
                    NetHost.currentHostSuffix = result.hostSuffix
                }
                onLockResult()
            }
        })
    }

    private fun onLockResult() {
        weakActivity.get()?.runOnUiThread {
            lockListener?.onResult(AppCache.Lock.lockOne)
            doNextStep()
        }
    }

    /** 执行下一步 */
    override fun doNextStep() {
        super.doNextStep()
        StepPrivacy(weakActivity).doStep()
    }
}
