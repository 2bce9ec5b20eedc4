/*
 * Maps a group's config into CommonConfig like G1Config, but it has no splash timeout, exposure
 * message or ad ids, and it adds customerId.
 */
package com.velvidex.base.business.net.bean.group

data class G7Config(
    var hotTime: Int = 60,
    var realNameHint: Boolean = true,
    var isShowAd: Int = 5,//是否启动广告
    var scanVideoLimit: Int = 5,
    var adTimeout: Int = 10,
    var qqAndroidKey: String = "",
    var qq: String = "qq",
    var customerId: String = "",
) : IConfig {
    /**
     * Because adIds is never set, the returned CommonConfig keeps its default ad ids.
     */
    override fun convert2CommonConfig(): CommonConfig {
        val commonConfig = CommonConfig()
        commonConfig.hotTime = hotTime
        commonConfig.realNameHint = realNameHint
        commonConfig.isShowAd = isShowAd
        commonConfig.scanVideoLimit = scanVideoLimit
        commonConfig.adTimeout = adTimeout
        commonConfig.qqAndroidKey = qqAndroidKey
        commonConfig.qq = qq
        commonConfig.customerId = customerId
        return commonConfig
    }
}
