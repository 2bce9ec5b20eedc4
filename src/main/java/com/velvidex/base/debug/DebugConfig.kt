/*
 * Gathers app, ad and device details for the debug panel into three maps and exposes each one as a
 * list of string pairs. The Builder owns one ConfigParams; builder() creates the config and then
 * fills all three maps, and updateCommonInfo refills them later from the same sources. The list
 * getters read the maps on each access, so they always reflect the most recent fill.
 */
package com.velvidex.base.debug

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.debug.page.base.CommonData
import com.velvidex.base.debug.util.DeviceUtil

class DebugConfig(private var builder: Builder) {
    /**
     * Holds the parameter store that the built DebugConfig keeps reading, so fills through either
     * the builder or the config land in the same maps.
     */
    class Builder {

        val params = ConfigParams()
        fun builder() : DebugConfig {
            // The config keeps only a reference to this builder, so the fills below, which run
            // after construction, are still visible through it.
            val debugConfig = DebugConfig(this)

            params.initAppInfo()
            params.initAdInfo()
            params.initDeviceInfo()
            return debugConfig
        }
    }

    /**
     * Each read builds a new list, so callers may change it without touching the stored values.
     */
    val adInfoMap:ArrayList<CommonData<String,String>>
        get() = builder.params.getAdInfoMap()

    val appInfoMap:ArrayList<CommonData<String,String>>
        get() = builder.params.getAppInfoMap()

    val deviceInfoMap:ArrayList<CommonData<String,String>>
        get() = builder.params.getDeviceInfoMap()

    /**
     * Call this before reading the lists if cached user, lock or ad values or the top activity may
     * have changed since the build.
     */
    fun updateCommonInfo() {
        builder.params.initAppInfo()
        builder.params.initAdInfo()
        builder.params.initDeviceInfo()
    }

   /**
    * Values are stored as Any and turned into strings only when listed; mutableMapOf keeps
    * insertion order, so each list follows the order in which its keys were put.
    */
   class ConfigParams {

       private val appInfo: MutableMap<String, Any> = mutableMapOf()
       private val adInfo: MutableMap<String, Any> = mutableMapOf()
       private val deviceInfo: MutableMap<String, Any> = mutableMapOf()

       fun getAdInfoMap(): ArrayList<CommonData<String,String>> {
           val arrayList = ArrayList<CommonData<String, String>>()
           for ((k,v) in adInfo){
               arrayList.add(CommonData(k,v.toString()))
           }
           return arrayList
       }

       fun getAppInfoMap():ArrayList<CommonData<String,String>> {
           val arrayList = ArrayList<CommonData<String, String>>()
           for ((k,v) in appInfo){
               arrayList.add(CommonData(k,v.toString()))
           }
           return arrayList
       }

       fun getDeviceInfoMap():ArrayList<CommonData<String,String>>{
           val arrayList = ArrayList<CommonData<String, String>>()
           for ((k,v) in deviceInfo){
               arrayList.add(CommonData(k,v.toString()))
           }
           return arrayList
       }

       fun initAdInfo() {
           // Clearing first removes keys that a previous fill set but this fill may skip.
           if (adInfo.isNotEmpty()) {
               adInfo.clear()
           }
           // Every ad entry is read from AppCache.Group at fill time, and the position values are
           // converted with toString.
           adInfo["tt_appid"] = AppCache.Group.data.adIds.ttAppId
           adInfo["gdt_appid"] = AppCache.Group.data.adIds.gdtAppId
           adInfo["ks_appid"] = AppCache.Group.data.adIds.ksAppId
           adInfo["pos_splash"] = AppCache.Group.data.adIds.splash.toString()
           adInfo["pos_reward"] = AppCache.Group.data.adIds.rewardVideo.toString()
           adInfo["pos_insert"] = AppCache.Group.data.adIds.insert.toString()
           adInfo["pos_static"] = AppCache.Group.data.adIds.staticImage.toString()
           adInfo["pos_fixed"] = AppCache.Group.data.adIds.fixedImage.toString()
           adInfo["pos_banner"] = AppCache.Group.data.adIds.banner.toString()
           adInfo["pos_full"] = AppCache.Group.data.adIds.fullVideo.toString()
       }

       fun initAppInfo() {
           if (appInfo.isNotEmpty()) {
               appInfo.clear()
           }
           appInfo["vcName"] = BaseApp.appInfo.appVersion()
           appInfo["vcCode"] = BaseApp.appInfo.appVersionCode().toString()
           appInfo["group"] = BaseApp.appInfo.group()
           appInfo["oaid"] = BaseApp.appInfo.oaid()
           appInfo["deviceId"] = BaseApp.appInfo.deviceId()
           appInfo["androidId"] = BaseApp.appInfo.androidId()
           appInfo["accessKey"] = AppCache.User.accesskey
           appInfo["userId"] = AppCache.User.userId
           appInfo["isLockOne"] = AppCache.Lock.lockOne.toString()
           appInfo["isLockTwo"] = AppCache.Lock.lockTwo.toString()
           appInfo["buildTypes"] = if (BaseApp.appInfo.isDebug()) "debug" else "release"
           appInfo["flavor"] = BaseApp.appInfo.flavor()
           appInfo["channel"] = BaseApp.appInfo.channel()
           appInfo["appId"] = BaseApp.appInfo.appId()
           appInfo["pkgId"] = BaseApp.appInfo.pkgId()
           appInfo["buglyId"] = BaseApp.appInfo.buglyId()
           appInfo["wxAppId"] = BaseApp.appInfo.wxAppId()
           appInfo["keFuId"] = BaseApp.appInfo.keFuId()
           // Added only when a top activity exists, and the map was cleared above, so no stale
           // name survives a fill without an activity. An empty string is used when the class has
           // no simple name, as with an anonymous class.
           BaseApp.topActivity?.run {
               appInfo["topActivity"] = this::class.simpleName ?: ""
           }
           // Present only for market builds, as res-market- followed by the market channel UI
           // value, so a value of a gives res-market-a.
           if (FlavorUtils.isMarketApp()) {
               appInfo["marketUi"] = "res-market-" + BaseApp.appInfo.marketChannelUi()
           }
           appInfo["adSdk"] = BaseApp.appInfo.adSdkVersion()
           appInfo["containA"] = BaseApp.appInfo.containA().toString()
           appInfo["gameType"] = BaseApp.appInfo.gameType()
           appInfo["hostSuffix"] = NetHost.currentHostSuffix
           appInfo["company"] = BaseApp.appInfo.companyName()
       }

       fun initDeviceInfo() {
           if (deviceInfo.isNotEmpty()) {
               deviceInfo.clear()
           }
           deviceInfo["name"] = DeviceUtil.getManufacturer()
           deviceInfo["brand"] = DeviceUtil.getBrandModel()
           deviceInfo["screen"] = DeviceUtil.getScreenSize()
           deviceInfo["os"] = DeviceUtil.getOS()
           deviceInfo["cpu"] = DeviceUtil.getCpuArch()
           deviceInfo["storage"] = DeviceUtil.getStorageInfo()
           deviceInfo["jvm"] = DeviceUtil.getJVMMemoryInfo()
           deviceInfo["sys"] = DeviceUtil.getSysMemoryInfo()
           deviceInfo["proxy"] = DeviceUtil.isWifiProxy()
           deviceInfo["ua"] = DeviceUtil.getWebViewInfo()
       }

   }

}
