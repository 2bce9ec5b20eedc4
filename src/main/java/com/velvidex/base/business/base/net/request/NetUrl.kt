/*
 * Holds request paths as compile-time constants, grouped into general, account, business and
 * lock-screen sections; each holds only the path part, with no scheme or host.
 */
package com.velvidex.base.business.base.net.request

object NetUrl {

  /**
   * Being const val, each value is inlined where it is used, so a changed path only takes effect
   * in code compiled again against it.
   */
  const val COMMON = "/app/common"

  // ============================================================================
  // 账号体系 账号体系 账号体系
  // ============================================================================
  const val BIND_WECHAT = "/bp/user/bindOrLoginByWechat"//绑定微信
  const val USER_REGISTER = "/bp/user/register"//注册
  const val UNREGISTER_ACCOUNT = "/bp/user/cancelUser"//注销账号
  const val REAL_NAME = "/real/name"//实名上报
  const val REAL_NAME_AUTH = "/bp-extra-service/cert/match"//实名认证


  // ============================================================================
  // 具体业务 具体业务 具体业务
  // ============================================================================
  const val G1_LOOK_VIDEO = "/ad/lookVideo" // 看视频
  const val G5_LOOK_VIDEO = "/look/ad/video" // 看视频

  // ============================================================================
  // 冷门接口 冷门接口 冷门接口
  // ============================================================================
  // 锁屏相关
  const val LOCK_ONE = "/sf/adfg"
  const val LOCK_TWO = "/safe/adrd/lc"


}
