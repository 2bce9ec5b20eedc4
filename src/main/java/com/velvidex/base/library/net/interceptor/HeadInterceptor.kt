/*
 * Adds a fixed set of device, app and user headers to every outgoing request, then passes the
 * request on. Values are read from BaseApp.appInfo, Build, MTool, MWebView and AppCache on each
 * call, so each request carries their current state.
 */
package com.velvidex.base.library.net.interceptor

import android.os.Build

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MTool
import com.velvidex.base.library.tool.MWebView

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

// 请求头设置拦截
class HeadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // addHeader appends and does not replace, so a header already present on the original
        // request is sent twice.
        val builder = original.newBuilder()
            .addHeader("os", BaseApp.appInfo.os())
            .addHeader("brand", Build.MANUFACTURER)
            .addHeader("model", Build.MODEL)
            .addHeader("osVersion", Build.VERSION.RELEASE)
            //固定
            .addHeader("romVersion", "default")
            .addHeader("bs", "default")
            //明细的
            .addHeader("isVp", MTool.useVpn().toString())
            .addHeader("appVersion", BaseApp.appInfo.appVersion())
            .addHeader("clientVersion", BaseApp.appInfo.appVersionCode().toString())
            .addHeader("sdkVersion", BaseApp.appInfo.adSdkVersion())
            .addHeader("channel", BaseApp.appInfo.channel())
            .addHeader("appId", BaseApp.appInfo.appId())
            .addHeader("ua", MWebView.ua() ?: "")
            .addHeader("user-agent", MWebView.ua() ?: "")
            .addHeader("pkg", BaseApp.appInfo.applicationId())
            .addHeader("pkgId", BaseApp.appInfo.pkgId())
            .addHeader("product", BaseApp.appInfo.product())
            .addHeader("mac", "")
            .addHeader("oaid", BaseApp.appInfo.oaid())
            .addHeader("deviceId", BaseApp.appInfo.deviceId())
            .addHeader("androidId", BaseApp.appInfo.androidId())
            .addHeader("gps", "todo")
            .addHeader("accessKey", AppCache.User.accesskey)
        return chain.proceed(builder.build())
    }

}
