/*
 * Builds the JSON parameter object sent with requests. Each MParams wraps one JSONObject. put adds
 * one value and returns this, so calls can be chained. putDefault adds device, app, user,
 * lock-screen and environment fields in one chain. getParams returns that same JSONObject, so any
 * later put still changes what callers already hold. Calls made after putDefault with a key it
 * already set replace its value.
 */
package com.velvidex.b.base

import android.content.res.Resources
import android.os.Build

import com.gyf.immersionbar.ImmersionBar
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MWebView

import org.json.JSONObject

class MParams {
    private val jsonObject: JSONObject = JSONObject()

    /**
     * Turns the status bar height into units of a 1334-pixel-tall design: statusH × 1334 / screen
     * height, cut toward zero. Example: 96 px on a 2668 px screen gives 0.5 × 96 = 48.
     */
    private fun getStatusHeight(): Int {
        val statusH = ImmersionBar.getStatusBarHeight(BaseApp.instance)
        return (1334f / Resources.getSystem().displayMetrics.heightPixels * statusH).toInt()
    }

    /**
     * 测试环境
     */
    private fun getTestEnv(): String {
        // Only called when NetHost.isOffline is true; the G5 group gets "test", every other group
        // gets "debug".
        return if (GroupUtils.isG5()) {
            "test"
        } else {
            "debug"
        }
    }

    /**
     * G5 下按渠道、包类型和锁屏状态返回 isPass 标识
     */
    private fun isPassLogic(): Int {
        // Outside G5 the result is always 1. Inside G5 it is 0 only when all of these hold: the
        // channel is not exactly "cbd" + product + "12b", the app is not a market app, the app is
        // a tou-fang or shen-he app, and the screen is locked. For example, product "x" with
        // channel "cbdx12b" returns 1 even when locked.
        return if (GroupUtils.isG5()) {
            when {
                ChannelUtils.getChannel() == "cbd${BaseApp.appInfo.product()}12b" -> 1
                FlavorUtils.isMarketApp() -> 1
                FlavorUtils.isTouFangApp() || FlavorUtils.isShenHeApp() -> if (AppCache.Lock.isLock) 0 else 1
                else -> 1
            }
        } else {
            1
        }
    }

    fun getParams(): JSONObject {
        return jsonObject
    }

    /**
     * 添加字段，值为空时忽略
     */
    fun put(key: String, value: Any?): MParams {
        // A null value leaves the key out entirely rather than writing JSON null. Empty strings
        // and zero values are still stored.
        if (value == null) {
            return this
        }
        // JSONObject.put replaces any earlier value under the same key. That is why the second
        // "channel" write in putDefault leaves one entry.
        jsonObject.put(key, value)
        return this
    }

    fun putDefault(): MParams {
        // The three int lock fields are all 1 while AppCache.Lock.isLock is set. The isVivoLock,
        // isOppoLock and isMarketLock fields are stored as booleans, not 0/1. The oaid is sent
        // under both "oaid" and "deviceId".
        return this.put("hostSuffix", NetHost.currentHostSuffix)
                //锁屏
                .put("isLock", if (AppCache.Lock.isLock) 1 else 0)
                .put("locked", if (AppCache.Lock.isLock) 1 else 0)
                .put("BLACK_SHOW_WITHDRAW_RULE", if (AppCache.Lock.isLock) 1 else 0)
                .put("isVivoLock", ChannelUtils.isMarketViVo() && AppCache.Lock.isLock)
                .put("isOppoLock", ChannelUtils.isMarketOppo() && AppCache.Lock.isLock)
                .put("isMarketLock", FlavorUtils.isMarketApp() && AppCache.Lock.isLock)
                .put("isPassAndMarket", if (FlavorUtils.isClipApp()) 0 else 1)
                .put("isPass", isPassLogic())
                //oaid
                .put("oaid", BaseApp.appInfo.oaid())
                .put("deviceId", BaseApp.appInfo.oaid())
                //androidId
                .put("androidId", BaseApp.appInfo.androidId())
                //系统
                .put("os", "android")
                //Android系统版本
                .put("osVersion", Build.VERSION.RELEASE)
                //手机厂商
                .put("brand", Build.MANUFACTURER)
                //设备，手机型号
                .put("model", Build.MODEL)
                .put("ua", MWebView.ua())
                //渠道
                .put("channel", BaseApp.appInfo.channel())
                //包名
                .put("pkg", BaseApp.appInfo.applicationId())
                .put("pkgId", BaseApp.appInfo.pkgId())
                .put("appId", BaseApp.appInfo.appId())
                .put("channel", BaseApp.appInfo.channel())
                .put("appVersion", BaseApp.appInfo.appVersion())
                .put("VERSION_CODE", BaseApp.appInfo.appVersionCode())
                .put("bs", "default")
                //from渠道
                .put("currentChannel", BaseApp.appInfo.channel())
                //是否是新用户
                .put("isNewUser", 1)
                .put("gps", "0.0,0.0")
                .put("mac", "")
                //登录
                .put("accessKey", AppCache.User.accesskey)
                .put("userId", AppCache.User.userId)
                //判断env
                .put("env", if (NetHost.isOffline) {
                    // env is "production" unless NetHost.isOffline, in which case getTestEnv picks
                    // "test" or "debug".
                    getTestEnv()
                } else {
                    "production"
                })
                .put("targetApi", Build.VERSION.SDK_INT)
                .put("statusHeight", getStatusHeight())
                .put("isAnonymous", "${AppCache.User.isAnonymous}")
                .put("cityCode", "33")
                .put("PACKAGE_TYPE", BaseApp.appInfo.flavor())
    }

    companion object {

        @JvmStatic
        fun with(): MParams {
            return MParams()
        }
    }
}
