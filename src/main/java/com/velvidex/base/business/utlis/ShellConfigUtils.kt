/*
 * Reads switches from the JSON returned by BaseApp.appInfo.getAppShellConfig(). The has* checks
 * and the combined checks look only at whether a key exists. The get* and forceShowOrHideLoginHint
 * methods read the value through optBoolean, and lockUseChannelBg through optString; these return
 * false or an empty string when the key is missing. For example, checkBoxIsSelected is true for a
 * stored value of false when AppCache.Lock.lockTwo is true.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache

/**
 * appShellConfig 壳配置参数获取
 */
object ShellConfigUtils {

    //登陆页底部提示语
    private const val IS_SHOW_LOGIN_HINT = "isShowLoginHint"
    /**
     * Key presence and key value are read separately, through hasForceShowOrHideLoginHint and
     * forceShowOrHideLoginHint. A missing key reads as false in both.
     */
    private const val FORCE_SHOW_HIDE_LOGIN_HINT = "forceShowOrHideLoginHint"

    //通过阅读并同意勾选
    private const val CHECK_BOX_IS_SELECTED = "checkBoxIsSelected"

    //锁屏使用渠道背景
    private const val LOCK_USE_CHANNEL_BG = "lockUseChannelBg"

    //视频cocos工程
    private const val VIDEO_COCOS_PROJECT = "videoCocosProject"

    /**
     * 存在key
     */
    private fun isHasKey(key: String): Boolean =
        BaseApp.appInfo.getAppShellConfig().has(key)

    /**
     * 是否勾选（有此key并且lockTwo）
     */
    fun checkBoxIsSelected(): Boolean =
        isHasKey(CHECK_BOX_IS_SELECTED) && AppCache.Lock.lockTwo//没key不勾选


    /**
     * 壳配置中的勾选值
     */
    fun getCheckBoxIsSelected(): Boolean =
        BaseApp.appInfo.getAppShellConfig().optBoolean(CHECK_BOX_IS_SELECTED)

    /**
     * 强制显示隐藏登陆提示
     */
    fun forceShowOrHideLoginHint(): Boolean =
        BaseApp.appInfo.getAppShellConfig().optBoolean(FORCE_SHOW_HIDE_LOGIN_HINT)

    /**
     * 壳配置中的登陆提示值
     */
    fun getShowLoginHint(): Boolean =
        BaseApp.appInfo.getAppShellConfig().optBoolean(IS_SHOW_LOGIN_HINT)

    /**
     * 是否显示登陆提示
     */
    fun isShowLoginHint(): Boolean =
        isHasKey(IS_SHOW_LOGIN_HINT) && AppCache.Lock.isLock()//有此key并且被锁屏显示


    fun hasForceShowOrHideLoginHint(): Boolean = isHasKey(FORCE_SHOW_HIDE_LOGIN_HINT)


    fun hasLockUseChannelBg(): Boolean = isHasKey(LOCK_USE_CHANNEL_BG)

    //锁屏使用渠道背景（oppo使用单独的背景）
    fun lockUseChannelBg(): String {
        // Returns an empty string when the key is missing. BgUtils treats an empty string like any
        // unknown value and leaves the images unchanged.
        BaseApp.appInfo.getAppShellConfig().optString(LOCK_USE_CHANNEL_BG).run {
            return this
        }
    }


    fun hasVideoCocosProject(): Boolean = isHasKey(VIDEO_COCOS_PROJECT)
}
