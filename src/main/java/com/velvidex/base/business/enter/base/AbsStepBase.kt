package com.velvidex.base.business.enter.base

import android.app.Activity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference

/**
 * 启动流程的一个步骤：doStep 开始，doNextStep 结束并交给下一步，最后 doEnterGame 进入游戏
 */
abstract class AbsStepBase(protected val weakActivity: WeakReference<Activity>) {

    private var stepStartTimestamp = 0L

    /** 步骤名称 */
    abstract fun getStepName(): String

    /** 执行入口 */
    open fun doStep() {
        stepStartTimestamp = MTime.getElapsedRealtime()
        MLog.d(TAG, "步骤[${getStepName()}]开始")
        MStatNew.hitEnterStep(getStepName(), true)
    }

    /** 执行下一步 */
    open fun doNextStep() {
        MLog.d(TAG, "步骤[${getStepName()}]结束")
        MStatNew.hitEnterStep(getStepName(), false, stepStartTimestamp)
    }

    /** 进入游戏页面 */
    fun doEnterGame() {
        val activity = weakActivity.get() ?: return
        MLog.d(TAG, "进入游戏")
        if (FlavorUtils.isClipApp()) {
            BaseApp.appFunc.initClipAppData()
        }
        BaseApp.appFunc.openGamePage(activity)
    }

    companion object {
        private const val TAG = "EnterStep"
    }
}
