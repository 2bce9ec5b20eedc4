/*
 * Supplies app identity, versions, device ids, login and lock state, and feature switches to the
 * shared business layer. Most values are fixed constants. Version values fall back to stored debug
 * overrides, device ids and the channel come from helpers, and the customer-service id, login and
 * lock flags read AppCache. Shell config and JS parameters are handed over as JSON objects.
 */
package com.velvidex.app

import com.velvidex.b.base.MParams
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.MStore
import com.velvidex.config.ShellConfig

import org.json.JSONObject

class AppInfoImpl : IAppInfo {
    /**
     * 应用名字
     */
    override fun appName(): String {
        return "财运多多"
    }

    /**
     * 产品号
     */
    override fun product(): String {
        return "cydd"
    }

    /**
     * 客户端包名
     */
    override fun applicationId(): String {
        return "com.hndk.cydd"
    }

    /**
     * Mini应用Id
     */
    override fun appId(): String {
        return "1459"
    }

    /**
     * Mini客户端Id
     */
    override fun pkgId(): String {
        return "1094"
    }

    /**
     * buglyId
     */
    override fun buglyId(): String {
        return "YOUR_BUGLY_ID"
    }

    /**
     * 公司名字
     */
    override fun companyName(): String {
        return "示例工作室"
    }

    /**
     * 游戏版本(VersionName)
     */
    override fun appVersion(): String {
        // A value stored under key_debug_app_version_name overrides this; without one, the result
        // is "1.1.4".
        return MStore.getString("key_debug_app_version_name", "1.1.4")
    }

    /**
     * 版本号(VersionCode)
     */
    override fun appVersionCode(): Int {
        // Follows the same override rule through key_debug_app_version_code, defaulting to 1140.
        return MStore.getInt("key_debug_app_version_code", 1140)
    }

    /**
     * ad_sdk版本号
     */
    override fun adSdkVersion(): String {
        return "2.0.6.2.1.4"
    }

    /**
     * 渠道号
     */
    override fun channel(): String {
        return ChannelUtils.getChannel()
    }

    /**
     * 微信AppId
     */
    override fun wxAppId(): String {
        return "YOUR_WX_APP_ID"
    }

    /**
     * 操作系统
     */
    override fun os(): String {
        return "android"
    }

    /**
     * OAID
     */
    override fun oaid(): String {
        return MDevice.getOaid()
    }

    /**
     * 设备Id(目前为oaid值)
     */
    override fun deviceId(): String {
        // Reads the same source as oaid(), so both methods return the same value.
        return MDevice.getOaid()
    }

    /**
     * AndroidId
     */
    override fun androidId(): String {
        return MDevice.getAndroidId()
    }

    /**
     * 客服Id(未下发时使用默认值)
     */
    override fun keFuId(): String {
        // A blank id, including one of only whitespace, falls back to the default "100000000".
        return if (AppCache.Group.data.customerId.isNotBlank()) AppCache.Group.data.customerId else "100000000"
    }

    /**
     * 是否已登陆
     */
    override fun isLogin(): Boolean {
        return AppCache.User.isLogin()
    }

    /**
     * 是否是市场包第一个锁
     */
    override fun isLockOne(): Boolean {
        return AppCache.Lock.lockOne
    }

    /**
     * 是否是第二个锁
     */
    override fun isLockTwo(): Boolean {
        return AppCache.Lock.lockTwo
    }

    /**
     * 当前app所属类型
     */
    override fun flavor(): String {
        return "toufang"
    }

    /**
     * 当前游戏引擎类型
     */
    override fun gameType(): String {
        return "cocos"
    }

    /**
     * 客户端分组
     */
    override fun group(): String {
        return "g5"
    }

    /**
     * 市场包 ui显示用
     */
    override fun marketChannelUi(): String {
        return "default"
    }

    /**
     * 显示访客登陆按钮
     */
    override fun showGuestLoginButton(): Boolean {
        // && binds tighter than ||, so this reads as isDebug OR isShenHeApp OR (isG5 AND
        // isClipApp).
        return BaseApp.isDebug || FlavorUtils.isShenHeApp() || GroupUtils.isG5() && FlavorUtils.isClipApp()
    }

    override fun getAppShellConfig(): JSONObject {
        return ShellConfig.shellInfo()
    }

    override fun getJsPrams(): JSONObject {
        return MParams.with().putDefault().getParams()
    }

    override fun containA(): Boolean {
        return false
    }

    override fun isDebug(): Boolean {
        // Always false, independent of the BaseApp.isDebug flag read in showGuestLoginButton.
        return false
    }

    /**
     * 是否显示隐私弹窗
     */
    override fun showPrivacyConfirm(): Boolean {
        return false
    }
}
