/*
 * Holds one group's configuration, with a default for every field, and maps it into a shared
 * CommonConfig shape through IConfig.
 */
package com.velvidex.base.business.net.bean.group

data class G1Config(
    var hotTime: Int = 60,
    var realNameHint: Boolean = true,
    var isShowAd: Int = 5,//是否启动广告
    var splashAdTimeOut: Long = 2000,//开屏广告超时时间
    var scanVideoLimit: Int = 5,
    var adTimeout: Int = 10,
    var qqAndroidKey: String = "",
    var qq: String = "qq",
    var limitAdExposureMsg: String = "您今天已经看了太多广告了，请明天再来",
    var androidAdIds: AdID = AdID(),
) : IConfig {
    /**
     * Each call builds a fresh CommonConfig, and fields absent from this class keep its
     * no-argument defaults.
     */
    override fun convert2CommonConfig(): CommonConfig {
        val commonConfig = CommonConfig()
        commonConfig.hotTime = hotTime
        commonConfig.realNameHint = realNameHint
        commonConfig.isShowAd = isShowAd
        commonConfig.splashAdTimeOut = splashAdTimeOut
        commonConfig.scanVideoLimit = scanVideoLimit
        commonConfig.adTimeout = adTimeout
        commonConfig.qqAndroidKey = qqAndroidKey
        commonConfig.qq = qq
        commonConfig.limitAdExposureMsg = limitAdExposureMsg
        // androidAdIds is passed by reference, so both objects share one AdID.
        commonConfig.adIds = androidAdIds
        return commonConfig
    }
}
