/*
 * Builds and sends the app's backend requests. Each public method takes an elapsed-realtime start
 * stamp, gathers query, header, form or JSON parameters from BaseApp.appInfo and AppCache, and
 * picks a host from NetHost. It then hands the call returned by Net.privateService to RxUtil.rx
 * together with an endpoint-specific observer, which wraps a callback object built from the stamp
 * and the caller's MCallbackNet. When privateService returns null, no observer is attached. The
 * object keeps no state of its own, and every value is read at call time.
 */
package com.velvidex.base.business.net.request

import android.os.Build
import android.util.ArrayMap
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.Net
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.AdReward
import com.velvidex.base.business.net.bean.BindWechat
import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.business.net.bean.LockOne
import com.velvidex.base.business.net.bean.LockTwo
import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.business.net.bean.RealNameShowCheck
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.RxUtil
import com.velvidex.base.library.tool.MEmulator
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MTool
import com.velvidex.base.library.tool.MWebView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object MNet {
    /**
     * Device and app fields shared by both lock checks; the VPN and emulator flags are sent as
     * "true"/"false" strings. The map is rebuilt on each call, so it reflects the current state.
     */
    private fun getParamMap() = mapOf(
        "product" to BaseApp.appInfo.product(),
        "isVp" to MTool.useVpn().toString(),
        "isEmulator" to MEmulator.isEmulator().toString(),
        "appVersion" to BaseApp.appInfo.appVersion(),
        "sdkVersion" to BaseApp.appInfo.adSdkVersion(),
        "channel" to BaseApp.appInfo.channel(),
        "oaid" to BaseApp.appInfo.oaid(),
        "androidId" to BaseApp.appInfo.androidId(),
    )

    fun bindWechat(wechatCode: String?, callback: MCallbackNet<BindWechat>?) {
        // The start stamp is passed only to the callback wrapper, never to the request.
        val t = MTime.getElapsedRealtime()
        // A null WeChat code is sent as an empty authCode rather than being dropped.
        val p = mapOf(
            "oaid" to BaseApp.appInfo.oaid(),
            "appId" to BaseApp.appInfo.appId(),
            "pkgId" to BaseApp.appInfo.pkgId(),
            "authCode" to (wechatCode ?: ""),
        )
        val url = NetHost.hostUser() + "/bp/user/bindOrLoginByWechat"
        val netCallback = BindWechatNetCallback(t, callback)
        // GET with the parameters as query fields and no extra headers; a null call from the
        // service means nothing is sent.
        Net.privateService.get(url, p, emptyMap())
            ?.let { RxUtil.rx(it, BindWechatObserver(netCallback, url)) }
    }

    fun checkIdentityAuth(name: String, idNumber: String, callback: MCallbackNet<RealNameAuthResult>) {
        val t = MTime.getElapsedRealtime()
        // The userId comes from AppCache when the call is made.
        val p = mapOf(
            "appId" to BaseApp.appInfo.appId(),
            "userId" to AppCache.User.userId,
            "userName" to name,
            "cardNumber" to idNumber
        )
        val url = NetHost.hostBpApi() + "/bp-extra-service/cert/match"
        val netCallback = CheckIdentityAuthCallback(t, callback)
        // Unlike the GET endpoints, this serializes the map into a JSON body with an
        // application/json media type.
        Net.privateService.post(url, JSONObject(p).toString().toRequestBody("application/json".toMediaTypeOrNull()), emptyMap())
            ?.let { RxUtil.rx(it, CheckIdentityAuthObserver(netCallback as INetCallback<Any>, url)) }
    }

    fun checkLockOne(callback: MCallbackNet<LockOne>?) {
        val t = MTime.getElapsedRealtime()
        val url = NetHost.hostSAPI() + "/sf/adfg"
        // The shared device map is sent unchanged as query parameters.
        val p = getParamMap()
        val netCallback = LockOneCallback(t, callback)
        Net.privateService.get(url, p, emptyMap())
            ?.let { RxUtil.rx(it, LockOneObserver(netCallback, url)) }
    }

    fun checkLockTwo(callback: MCallbackNet<LockTwo>) {
        val t = MTime.getElapsedRealtime()
        val j = JSONObject(getParamMap())
        // Hand-built form body whose values are inserted as they stand, read back from a
        // JSONObject of the shared map. imei and lcPkgs are empty, pkgs and mac are the literal
        // text null, and scRecord is 0. isPkgSw carries appInfo's lock-one flag.
        val p = "product=${j["product"]}&" +
                "channel=${j["channel"]}&" +
                "oaid=${j["oaid"]}&" +
                "imei=&" +
                "androidId=${j["androidId"]}&" +
                "pkgs=null&" +
                "lcPkgs=&" +
                "userId=${AppCache.User.userId}&" +
                "mac=null&" +
                "appVersion=${j["appVersion"]}&" +
                "scRecord=0&" +
                "isVp=${j["isVp"]}&" +
                "isPkgSw=${BaseApp.appInfo.isLockOne()}&" +
                "sdkVersion=${j["sdkVersion"]}&" +
                "ua=${MWebView.ua()}&" +
                "model=${Build.MODEL}"
        val url = NetHost.hostSAPI() + "/safe/adrd/lc"
        val netCallback = LockTwoCallback(t, callback)
        // The !! throws only if the form media type string fails to parse; the media type comes
        // first in this RequestBody.create overload.
        Net.privateService.post(url, RequestBody.create("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull()!!, p), emptyMap())
            ?.let { RxUtil.rx(it, LockTwoPostObserver(netCallback, url)) }
    }

    fun checkRealName(callback: MCallbackNet<RealNameShowCheck>) {
        val t = MTime.getElapsedRealtime()
        // mac is always sent empty, and ocpcDeviceId takes appInfo's deviceId.
        val p = mapOf(
            "product" to BaseApp.appInfo.product(),
            "mac" to "",
            "os" to BaseApp.appInfo.os(),
            "oaid" to BaseApp.appInfo.oaid(),
            "appId" to BaseApp.appInfo.appId(),
            "pkgId" to BaseApp.appInfo.pkgId(),
            "version" to BaseApp.appInfo.appVersion(),
            "channel" to BaseApp.appInfo.channel(),
            "androidId" to BaseApp.appInfo.androidId(),
            "ocpcDeviceId" to BaseApp.appInfo.deviceId()
        )
        // Joins the host, the server prefix and the path with no extra separator, so the prefix
        // must carry its own slashes.
        val url = "${NetHost.hostBpApi()}${NetHost.getServerPrefix()}/real/name"
        val netCallback = CheckRealNameCallback(t, callback)
        Net.privateService.get(url, p, emptyMap())
            ?.let { RxUtil.rx(it, CheckRealNameObserver(netCallback, url)) }
    }

    fun getClipData(callback: MCallbackNet<ClipVideoData>) {
        val t = MTime.getElapsedRealtime()
        // Fixed filter values are sent alongside the app name, which is used as productName.
        val p = mapOf(
            "productName" to BaseApp.appInfo.appName(),
            "videoType" to "1",
            "dsp" to "toutiao",
            "recentDayNum" to "100"
        )
        // Absolute URL that does not go through NetHost, so host switching there does not affect
        // this call.
        val url = "https://material.service.example/videoMaterial/getRandomVideo"
        val netCallback = ClipDataCallback(t, callback)
        Net.privateService.get(url, p, emptyMap())
            ?.let { RxUtil.rx(it, ClipDataObserver(netCallback, url)) }
    }

    fun getCommonConfig(callback: MCallbackNet<CommonConfig>) {
        val t = MTime.getElapsedRealtime()
        // An empty parameter map is sent; the group only decides which callback and observer parse
        // the reply.
        val p = linkedMapOf<String, String>()
        val url = NetHost.hostBpApi() + NetHost.getServerPrefix() + "/app/common"
        // Only the first matching group sends the request. If none of G1, G5, G7 or G10 matches,
        // nothing is sent and the callback is never reached.
        when {
            GroupUtils.isG1() -> {
                val netCallback = G1ConfigCallback(t, callback)
                Net.privateService.get(url, p, emptyMap())
                    ?.let { RxUtil.rx(it, G1ConfigObserver(netCallback as INetCallback<Any>, url)) }
            }
            GroupUtils.isG5() -> {
                val netCallback = G5ConfigCallback(t, callback)
                Net.privateService.get(url, p, emptyMap())
                    ?.let { RxUtil.rx(it, G5ConfigObserver(netCallback as INetCallback<Any>, url)) }
            }
            GroupUtils.isG7() -> {
                val netCallback = G7ConfigCallback(t, callback)
                Net.privateService.get(url, p, emptyMap())
                    ?.let { RxUtil.rx(it, G7ConfigObserver(netCallback as INetCallback<Any>, url)) }
            }
            GroupUtils.isG10() -> {
                val netCallback = G10ConfigCallback(t, callback)
                // Unlike the other branches, the callback is passed without the INetCallback<Any>
                // cast.
                Net.privateService.get(url, p, emptyMap())
                    ?.let { RxUtil.rx(it, G10ConfigObserver(netCallback, url)) }
            }
        }
    }

    fun register(callback: MCallbackNet<UserRegister>) {
        val t = MTime.getElapsedRealtime()
        // Register identifies the device by oaid together with the app and package ids.
        val p = mapOf(
            "oaid" to BaseApp.appInfo.oaid(),
            "appId" to BaseApp.appInfo.appId(),
            "pkgId" to BaseApp.appInfo.pkgId(),
        )
        val url = NetHost.hostUser() + "/bp/user/register"
        val netCallback = RegisterCallback(t, callback)
        Net.privateService.get(url, p, emptyMap())
            ?.let { RxUtil.rx(it, RegisterObserver(netCallback, url)) }
    }

    fun reportLookVideo(sign: String, mapParam: ArrayMap<String, Any>, callback: MCallbackNet<Boolean>) {
        val t = MTime.getElapsedRealtime()
        val p = mutableMapOf<String, String>()
        // The caller's entries are copied first as strings, so the fixed keys set after them
        // override any entry with the same name. For example, {"sign":"a","count":3} becomes
        // count="3", with sign replaced by the sign argument.
        for (item in mapParam) {
            p[item.key] = item.value.toString()
        }
        p["oaid"] = BaseApp.appInfo.oaid()
        p["sign"] = sign
        p["appId"] = BaseApp.appInfo.appId()
        p["pkgId"] = BaseApp.appInfo.pkgId()
        val url = NetHost.hostBpApi() + NetHost.getServerPrefix() + "/ad/lookVideo"
        val netCallback = ReportLookVideoCallback(t, callback)
        Net.privateService.get(url, p, emptyMap())
            ?.let { RxUtil.rx(it, ReportLookVideoObserver(netCallback, url)) }
    }

    fun reportLookVideoG5(sign: String, position: Int, callback: MCallbackNet<AdReward>) {
        val t = MTime.getElapsedRealtime()
        // Only the position travels as a query parameter, for example 2 becomes "2".
        val p = mutableMapOf(
            "position" to position.toString(),
        )
        // Here sign goes in a request header, whereas reportLookVideo sends it as a query
        // parameter.
        val h = mutableMapOf(
            "sign" to sign
        )
        val url = NetHost.hostBpApi() + NetHost.getServerPrefix() + "/look/ad/video"
        val netCallback = ReportLookVideoG5Callback(t, callback)
        Net.privateService.get(url, p, h)
            ?.let { RxUtil.rx(it, ReportLookVideoG5Observer(netCallback, url)) }
    }

    fun unregisterUser(callback: MCallbackNet<UnregisterResult>) {
        val t = MTime.getElapsedRealtime()
        // No query parameters and no headers are added here; the request carries only what the
        // service itself attaches.
        val p = linkedMapOf<String, String>()
        val url = NetHost.hostUser() + "/bp/user/cancelUser"
        val netCallback = UnregisterUserCallback(t, callback)
        Net.privateService.get(url, p, emptyMap())
            ?.let { RxUtil.rx(it, UnregisterUserObserver(netCallback, url)) }
    }
}
