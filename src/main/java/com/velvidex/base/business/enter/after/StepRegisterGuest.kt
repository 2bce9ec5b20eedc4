/*
 * Makes sure a user identity exists before login routing. With no cached access key, it registers
 * a guest identity, stores the temporary key and the user id, and then continues. With a key
 * already cached, it continues at once. doNextStep sends logged-in users to StepAdSdkInit and
 * everyone else to StepLogin.
 */
package com.velvidex.base.business.enter.after

import android.app.Activity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference

/**
 * 游客登录
 */
class StepRegisterGuest(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    /** 步骤名称 */
    override fun getStepName(): String = StepRegisterGuest::class.java.simpleName
    
    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        if (AppCache.User.getAccesskey().isBlank()){
            MNet.register(object : MCallbackNet<UserRegister>(){
                // On failure the chain stops here; the user is told to restart the app, and the
                // error details appear only in the debug toast and the log.
                override fun onFailed(errorCode: Int, errorInfo: String) {
                    MToast.show("接口请求失败 请退出app重试")
                    MToast.showDebug("${errorInfo}[${errorCode}]")
                    MLog.e("注册临时身份失败 ${errorInfo}[${errorCode}]")
                }
    
                override fun onSuccess(result: UserRegister) {
                    // A success with a blank key is handled like a failure and does not continue.
                    if (result.accessKey.isBlank()){
                        MToast.show("接口请求失败 请退出app重试")
                        MLog.e("注册临时身份失败 accessKey获取返回空")
                    }else{
                        // This stores the key with saveTempAccesskey rather than saveAccesskey,
                        // which the WeChat bind uses; the routing in doNextStep then depends on
                        // isLogin.
                        AppCache.User.saveTempAccesskey(result.accessKey)
                        AppCache.User.saveUserId(result.userId)
                        doNextStep()
                    }
                }
            })
            return
        }
        doNextStep()
    }
    
    /** 执行下一步 */
    override fun doNextStep(){
        super.doNextStep()
        // Nothing runs if the activity has already been collected.
        weakActivity.get()?.let {
            if (AppCache.User.isLogin())
                StepAdSdkInit(weakActivity).doStep()
            else
                StepLogin(weakActivity).doStep()
        }
    }
}
