/*
 * Opens LoginActivity if the activity still exists. The chain resumes only when onLoginSuccess is
 * called, which goes to StepBindWechat for non-guest logins with a WeChat code and to
 * StepAdSdkInit otherwise.
 */
package com.velvidex.base.business.enter.after

import android.app.Activity
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.enter.base.AbsStepBase
import java.lang.ref.WeakReference

/**
 * 统一登录
 */
class StepLogin(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    /** 步骤名称 */
    override fun getStepName(): String = StepLogin::class.java.simpleName
    
    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        weakActivity.get()?.let { LoginActivity.start(it) }
    }

    companion object{
        /**
         * 登录成功执行此方法
         * @param isGuestLogin 是否游客登录
         * @param wechatCode 微信登录code，非空时绑定微信
         */
        fun onLoginSuccess(weakActivity: WeakReference<Activity>,isGuestLogin:Boolean, wechatCode:String? = "") {
            // For example, isGuestLogin=false with wechatCode=" " counts as blank, so binding is
            // skipped.
            if (isGuestLogin || wechatCode.isNullOrBlank()){
                StepAdSdkInit(weakActivity).doStep()
                return
            }

            StepBindWechat(weakActivity).setWechatCode(wechatCode).doStep()
        }
    }
}
