/*
 * Maps a group's ad-display settings and ad ids into CommonConfig, and the other CommonConfig
 * fields stay at their defaults.
 */
package com.velvidex.base.business.net.bean.group

/**
 * androidAdConf has no default, so callers must always pass an AdID.
 */
data class G5Config(
    var showInsertAd: Boolean = true,
    var insertSkipTimes: Int = 0,
    var showStaticAd: Boolean = true,
    var staticSkipTimes: Int = 0,
    var maxAdTimes: Int = 200,
    var androidAdConf: AdID,
) : IConfig {
    override fun convert2CommonConfig(): CommonConfig {
        val commonConfig = CommonConfig()
        commonConfig.showInsertAd = showInsertAd
        commonConfig.insertSkipTimes = insertSkipTimes
        commonConfig.showStaticAd = showStaticAd
        commonConfig.staticSkipTimes = staticSkipTimes
        commonConfig.maxAdTimes = maxAdTimes
        // The returned CommonConfig shares this AdID object.
        commonConfig.adIds = androidAdConf
        return commonConfig
    }
}
