/*
 * Holds app-wide settings for ad display, ad and video timeouts, customer-service contact and ad
 * limits. Every property has a default, so an instance built with no arguments is already
 * complete.
 */
package com.velvidex.base.business.net.bean.group

/**
 * All properties are var, so converters can build a default instance and overwrite only the fields
 * they carry. Uncopied fields keep these defaults; for example, splashAdTimeOut stays 3000.
 */
data class CommonConfig(
    var hotTime: Int = 60,
    var realNameHint: Boolean = true,
    var isShowAd: Int = 5,
    var splashAdTimeOut: Long = 3000,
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
    var qq: String = "qq",
    /**
     * 广告次数超限后的提示文本
     */
    var limitAdExposureMsg: String = "您今天已经看了太多广告了，请明天再来",
    var adIds: AdID = AdID(),
    /**
     * 客服id
     */
    var customerId: String = "",
    /**
     * 是否显示静态广告
     */
    var showStaticAd: Boolean = true,
    /**
     * 静态广告可跳过时间
     */
    var staticSkipTimes: Int = 5,
    /**
     * 是否显示插屏广告
     */
    var showInsertAd: Boolean = true,
    /**
     * 插屏广告准备跳过的时间
     */
    var insertSkipTimes: Int = 20,
    /**
     * 最多触发广告次数
     */
    var maxAdTimes: Int = 200,
    var videoTimeout: Long = 5000
)
