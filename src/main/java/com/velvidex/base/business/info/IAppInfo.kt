/*
 * Declares one contract for reading app identity, version, channel, device IDs, login state and
 * config, with implementations supplying every value.
 */
package com.velvidex.base.business.info

import org.json.JSONObject

interface IAppInfo {

  fun appName(): String

  fun applicationId(): String

  /** 真实的 app-id, 但有分包时与 [pkgId] 不同 */
  fun appId(): String

  /** 分包时一样返回 appId */
  fun pkgId(): String

  /** 与 [pkgId] 一样，主要用于打包脚本的一致性 */
  fun product(): String

  fun channel(): String

  fun os(): String

  fun group(): String

  fun keFuId(): String

  fun gameType(): String

  fun appVersion(): String

  fun appVersionCode(): Int

  fun adSdkVersion(): String

  fun isDebug(): Boolean

  fun isLogin(): Boolean

  fun wxAppId(): String

  fun deviceId(): String

  fun androidId(): String

  fun oaid(): String

  fun buglyId(): String

  fun companyName(): String

  fun showGuestLoginButton(): Boolean

  fun showPrivacyConfirm(): Boolean

  /**
   * Shell configuration comes back as a raw JSONObject, so callers read its keys themselves.
   */
  fun getAppShellConfig(): JSONObject

  /**
   * This is nullable, unlike the other string getters, so callers must handle a null result.
   */
  fun marketChannelUi(): String?

  fun getJsPrams(): JSONObject?

  // 本地锁控制 1 是否锁定
  fun isLockOne():Boolean

  // 本地锁控制 2 是否锁定
  fun isLockTwo():Boolean

  fun containA(): Boolean

  fun flavor(): String
}
