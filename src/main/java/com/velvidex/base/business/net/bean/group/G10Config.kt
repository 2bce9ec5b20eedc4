/*
 * Holds a smaller settings set that implements IConfig by mapping itself onto a CommonConfig.
 */
package com.velvidex.base.business.net.bean.group

data class G10Config(
    var hotTime: Int = 60,
    var realNameHint: Boolean = true,
    var isShowAd: Int = 5,
    var scanVideoLimit: Int = 5,
    /**
     * 广告加载超时时间
     */
    var adTimeout: Int = 10,
    /**
     * qq客服Android端key
     */
    var qqAndroidKey: String = "",
    /**
     * qq客服
     */
    var qq: String = "qq"
): IConfig {
    /**
     * Starts from a default CommonConfig, so fields absent here, such as adIds, maxAdTimes and
     * videoTimeout, keep CommonConfig's defaults.
     */
    override fun convert2CommonConfig(): CommonConfig {
        val config = CommonConfig()
        config.hotTime = this.hotTime
        config.realNameHint = this.realNameHint
        config.isShowAd = this.isShowAd
        config.scanVideoLimit = this.scanVideoLimit
        // Assigns the constant 5 instead of this.adTimeout, so an instance whose adTimeout is 10
        // still yields 5.
        config.adTimeout = 5
        config.qqAndroidKey = this.qqAndroidKey
        config.qq = this.qq
        return config
    }
}
