package com.velvidex.base.business.info

/**
 * Ad settings and the hot-start splash rule the host app supplies to the shared base layer.
 */
interface IAdInfo {

  /** 回到前台时按需展示热启开屏广告 */
  fun showSplashHotActivityAd(appInBackgroundDuration: Long)

  fun ttAppId(): String

  fun gdtAppId(): String

  fun ksAppId(): String

  fun adPosSplash(): Int

  fun adPosInsertScreen(): Int

  fun adPosFixedPosition(): Int

  fun adPosBanner(): Int

  fun adPosRewardVideo(): Int

  fun adPosStaticImage(): Int

  fun adPosFullscreen(): Int

  /** 是否初始化快手广告sdk */
  fun initKsAdSdk(): Boolean
}
