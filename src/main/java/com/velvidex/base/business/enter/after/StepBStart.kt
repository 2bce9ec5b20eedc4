/*
 * Starts the entry chain: it does no work of its own and passes the same weak activity reference
 * straight to StepRegisterGuest.
 */
package com.velvidex.base.business.enter.after

import android.app.Activity
import com.velvidex.base.business.enter.base.AbsStepBase
import java.lang.ref.WeakReference

/**
 * 触发入口
 */
class StepBStart(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    /** 步骤名称 */
    override fun getStepName(): String = StepBStart::class.java.simpleName
    
    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        doNextStep()
    }
    
    /** 执行下一步 */
    override fun doNextStep() {
        super.doNextStep()
        // A new step instance is built for each hop in the chain.
        StepRegisterGuest(weakActivity).doStep()
    }
}
