/*
 * Holds the ad position IDs. Each is read once from BaseApp.adInfo when Pos is first accessed.
 */
package com.velvidex.b.base.ad.utils

import com.velvidex.base.business.base.BaseApp

object Pos {

    /**
     * 启动广告
     *
     * */
    val SPLASH = BaseApp.adInfo.adPosSplash()

    /**
     * 激励视频
     */
    val VIDEO_TASK_VIDEO_OTHER = BaseApp.adInfo.adPosRewardVideo()

    /**
     * 插屏广告
     */
    var SCREEN_ADS = BaseApp.adInfo.adPosInsertScreen()

    /**
     * 静态图片广告
     */
    val STATIC_IMAGE = BaseApp.adInfo.adPosStaticImage()

    /**
     * 固定位置ID
     */
    val PAGE_ME_IMAGE = BaseApp.adInfo.adPosFixedPosition()

    /**
     * Banner广告
     */
    val BANNER_AD = BaseApp.adInfo.adPosBanner()

    /**
     * 全屏广告
     */
    val FULLSCREEN_AD = BaseApp.adInfo.adPosFullscreen()

}
