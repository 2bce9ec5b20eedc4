/*
 * Binds a WeChat account after login when setWechatCode has supplied a non-blank auth code before
 * doStep runs. A successful bind with a non-blank accessKey replaces the cached key and user id.
 * After that, StepAdSdkInit runs. A null or blank code skips the request and goes straight on.
 */
package com.velvidex.base.business.enter.after

import android.app.Activity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.net.bean.BindWechat
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference

/**
 * 登录页登录成功，绑定微信
 */
class StepBindWechat(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    /** 微信登录code */
    private var wechatAuthCode:String? = ""
    
    /** 步骤名称 */
    override fun getStepName(): String = StepBindWechat::class.java.simpleName
    
    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        if (!wechatAuthCode.isNullOrBlank()){
            MNet.bindWechat(wechatAuthCode, object : MCallbackNet<BindWechat>(){
                // A failed bind only shows a toast and logs; doNextStep is not called here, so the
                // chain stops at this step.
                override fun onFailed(errorCode: Int, errorInfo: String) {
                    MToast.show("${errorInfo}[${errorCode}]")
                    MLog.e("绑定微信失败:errorCode:${errorCode} errorInfo:${errorInfo}")
                }
                
                override fun onSuccess(result: BindWechat) {
                    // A blank key leaves the existing cached credentials untouched, but the chain
                    // still continues.
                    if (result.accessKey.isNotBlank()){
                        AppCache.User.saveAccesskey(result.accessKey)
                        AppCache.User.saveUserId(result.userId)
                    }else{
                        MLog.e("绑定微信失败：接口数据异常-accessKey返回为空")
                    }
                    doNextStep()
                }
            })
            // This return keeps doNextStep from also running before the asynchronous callback
            // arrives.
            return
        }
        doNextStep()
    }
    
    /** 执行下一步 */
    override fun doNextStep() {
        super.doNextStep()
        StepAdSdkInit(weakActivity).doStep()
    }
    
    /** 传入登录code */
    fun setWechatCode(wechatAuthCode:String?):StepBindWechat{
        this.wechatAuthCode = wechatAuthCode
        return this
    }
}
