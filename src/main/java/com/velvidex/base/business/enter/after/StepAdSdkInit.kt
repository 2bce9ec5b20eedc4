/*
 * Fetches the common config from the server, caches it on success, and initializes the ad SDK only
 * when the game type is "cocos". Both the failure and the success callback end in doNextStep, so a
 * failed config request does not block entry. doNextStep reports performance data and then runs
 * doEnterGame on the UI thread while the activity is still alive. StepRegisterGuest, StepLogin and
 * StepBindWechat all lead into this step.
 */
package com.velvidex.base.business.enter.after

import android.app.Activity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.performance.MAppPerformance
import java.lang.ref.WeakReference

/**
 * 广告初始化
 */
class StepAdSdkInit(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    /** 步骤名称 */
    override fun getStepName(): String = StepAdSdkInit::class.java.simpleName
    
    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        // 接口同步配置信息
        MNet.getCommonConfig(object : MCallbackNet<CommonConfig>() {
            /** 失败 */
            override fun onFailed(errorCode: Int, errorInfo: String) {
                MLog.e("/app/common request failed：${errorCode} ${errorInfo}")
                // A failed request still moves on, so entry goes ahead without a cached config.
                doNextStep()
            }
            /** 成功 */
            override fun onSuccess(result: CommonConfig) {
                MLog.d("/app/common request success：${result}")
                AppCache.Group.setData(result)
                // cocos接入广告
                if (BaseApp.appInfo.gameType() == "cocos"){
                    BaseApp.appFunc.initAdSdk()
                }
                doNextStep()
            }
        })
    }
    
    /** 执行下一步 */
    override fun doNextStep(){
        super.doNextStep()
        MAppPerformance.reportImmediately()
        // If the activity has been collected, get() returns null and doEnterGame is never called.
        weakActivity.get()?.runOnUiThread { this.doEnterGame() }
    }
}
