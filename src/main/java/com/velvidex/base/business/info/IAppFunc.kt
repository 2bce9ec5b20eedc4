/*
 * Declares app actions other modules call: starting the ad SDK, loading clip data and opening
 * pages.
 */
package com.velvidex.base.business.info

import android.app.Activity

interface IAppFunc {

  /** 初始化adsdk */
  fun initAdSdk()

  /**打开登录页面 */
  fun openLoginActivity(activity: Activity)

  /**初始化剪镜的加载数据*/
  fun initClipAppData();

  /**打开一个页面 */
  fun openAPage(activity: Activity);

  /**打开游戏的Activity*/
  fun openGamePage(activity: Activity);
}
