package com.meltezo.adsdkgroup

import android.app.Activity
import android.app.Application
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.bytedance.applog.AppLog
import com.bytedance.ads.convert.BDConvert
import com.heytap.msp.mobad.api.MobAdManager
import com.huawei.hms.ads.HwAds
import com.mcto.sspsdk.QySdk
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.helper.Api
import com.meltezo.adsdkgroup.helper.CheckInstallToMarket
import com.meltezo.adsdkgroup.helper.HApk
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.mid.MidService
import com.meltezo.adsdkgroup.model.cache.AdCacheManager
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.meltezo.adsdkgroup.sdkinit.AiQiSdkInit
import com.meltezo.adsdkgroup.sdkinit.BaiduSdkInit
import com.meltezo.adsdkgroup.sdkinit.JuliangInit
import com.meltezo.adsdkgroup.sdkinit.SegmobInit
import com.meltezo.adsdkgroup.service.DebugHitReportService
import com.meltezo.adsdkgroup.utils.ThreadUtils
import com.meltezo.adsdkgroup.utils.files.FileDbUtils
import com.meltezo.adsdkgroup.utils.files.FileInterUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sigmob.windad.WindAds
import com.velvidex.b.base.ad.awaitAdConfig
import com.vivo.mobilead.manager.VivoAdManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import testsupport.TestBackend
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The ad SDK group's public jobs a host calls besides loading ads: reports, helpers, watches, scans, other networks. */
@RunWith(RobolectricTestRunner::class)
class AdSdkPublicJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        SensorsDataAPI.startWithConfigOptions(app, SAConfigOptions("https://sa.example"))
        TestBackend.start()
        Api.hostSuffix = TestBackend.suffix
        AdSDK.instance().init(app, app, "key", 7, "Game", false, true)
        // The server config comes with the user property, from the backend's data file.
        awaitAdConfig { AdSDK.instance().upDateUserProperty(UserProperty.Builder().setProduct("cydd").setVestPackge("com.hndk.cydd").setOaid("oa-1").build()) }
        AdCacheManager.getInstance().videoCacheMapList.values.flatten().forEach { AdCacheManager.getInstance().removeInvalidData(it) }
        BiddingCacheService.getInstance().bidDataList.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdCacheManager.getInstance().setActivity(activity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun slot(adType: Int, posId: String, ecpm: Int) =
        BaseAdRequestConfig.Builder().setAdType(adType).setPosId(posId).setAdid(adType * 10).setEcpm(ecpm).build()

    private fun load(vararg slots: BaseAdRequestConfig): List<CAdVideoData<*>> = slots.map { s ->
        var ad: CAdVideoData<*>? = null
        AdSDK.instance().loadRewardVideo(activity, s, object : AdCallBack<CAdVideoData<*>> {
            override fun onAdLoad(t: CAdVideoData<*>) { ad = t }
            override fun onAdFail(error: String) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        ad!!
    }

    /** The ad hits sent so far with this ad_action, once the hit thread has handled what was queued. */
    private fun hits(action: String): List<JSONObject> {
        val done = CountDownLatch(1)
        ThreadUtils.runInSensorHitThread { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return SensorsDataAPI.sharedInstance().trackedEvents.map { it.properties }.filter { it.optString("ad_action") == action }
    }

    @Test
    fun baiduBidderIsToldItsWinAtTheCachePriceAndALosingBaiduBidderTheWinnersPrice() {
        val before = hits("bd_vd_rpt").size
        // The server's config bids and keeps a video cache.
        val (cached, winner, loser) = load(slot(1003, "tt-cache", 20), slot(1099, "bd-high", 80), slot(1099, "bd-low", 10))
        AdCacheManager.getInstance().put(cached)
        BiddingCacheService.getInstance().bidDataList.addAll(listOf(winner, loser))

        var shown: CAdVideoData<*>? = null
        AdSDK.instance().loadVideoUseCache(activity, slot(1003, "tt-cache", 20), object : AdCallBack<CAdVideoData<*>> {
            override fun onAdLoad(t: CAdVideoData<*>) { shown = t }
            override fun onAdFail(error: String) {}
        })
        assertTrue(shown === winner)
        val reports = hits("bd_vd_rpt").drop(before).associateBy { it.getString("ad_page") }
        // Prices in fen: the win names the best cached video (Pangle, adn 1), the loss names the winner.
        assertEquals(2000, reports.getValue("bdVdWin").getInt("extend4"))
        assertEquals(1, JSONObject(java.net.URLDecoder.decode(reports.getValue("bdVdWin").getString("extend2"), "UTF-8")).getInt("adn"))
        assertEquals(8000, reports.getValue("failBid").getInt("extend4"))
        assertEquals("lower ecpm", reports.getValue("failBid").getString("extend5"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun debugCacheReportListsTheRequestedAndCachedVideosByPriceOnlyWhileSwitchedOn() {
        val (requested, low, high) = load(slot(1003, "tt", 30), slot(1003, "tt-low", 20), slot(1008, "gdt-high", 50))
        AdCacheManager.getInstance().put(low)
        AdCacheManager.getInstance().put(high)
        val before = hits("debugReqEnv").size
        AdSDK.instance().setEnableLog(false)
        DebugHitReportService.setSendDebugLog(false)
        DebugHitReportService.reqAdCacheInfo(requested)
        assertEquals(before, hits("debugReqEnv").size)

        DebugHitReportService.setSendDebugLog(true)
        DebugHitReportService.reqAdCacheInfo(requested)
        val report = hits("debugReqEnv").drop(before).single()
        val listed = JSONArray(report.getString("extend2"))
        assertEquals(listOf(50, 30, 20), (0 until listed.length()).map { listed.getJSONObject(it).getInt("ecpm") })
        assertEquals(30, report.getInt("extend3"))
    }

    @Test
    fun apkHelpersInstallThroughTheFileProviderAndOpenTheMarket() {
        val apk = File(app.cacheDir, "game.apk").apply { writeText("apk") }
        assertTrue(HApk.installApk(apk, app))
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content://com.hndk.cydd.AppFileProvider/cache/game.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)

        assertTrue(HApk.goToMarket("com.example.game"))
        assertEquals("market://details?id=com.example.game", shadowOf(app).nextStartedActivity.data.toString())

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.game" })
        assertTrue(HApk.isPackageInstalled("com.example.game"))
        assertFalse(HApk.isPackageInstalled("com.example.other"))
    }

    @Test
    fun marketWatchCallsBackWhenAnAppMarketComesToTheFront() {
        val usage = app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
            .setPackageName("com.xiaomi.market").setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).setLastTimeUsed(now).build())
        var toMarket = 0
        val watch = CheckInstallToMarket("com.example.game") { toMarket++ }
        // The watch looks every 2 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (toMarket == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        watch.release()
        assertEquals(1, toMarket)
    }

    @Test
    fun cacheFileScansListLargeFilesWithTheirNetwork() {
        File(app.filesDir, "byted_ad_cache").writeBytes(ByteArray(30 * 1024))
        File(app.filesDir, "small_gdt").writeBytes(ByteArray(1024))
        val inFiles = FileInterUtils.listInternalFiles(app)
        assertEquals(listOf("byted"), inFiles.map { it.adName })
        assertEquals(30L, inFiles.single().sizem)

        val databases = File(app.applicationInfo.dataDir, "databases").apply { mkdirs() }
        File(databases, "ksadsdk.db").writeBytes(ByteArray(25 * 1024))
        assertEquals(listOf("ksadsdk"), FileDbUtils.listDatabaseFiles(app).map { it.adName })
    }

    @Test
    fun cocosErrorIsHitWithTheGamesDetails() {
        AdSDK.cosFailData("TypeError", "x is undefined")
        val hit = hits("cosEr").last()
        assertEquals("cydd", hit.getString("product"))
        assertEquals("TypeError", hit.getString("extend1"))
        assertEquals("x is undefined", hit.getString("extend2"))
    }

    @Test
    fun oppoVivoAndHuaweiInitsStartTheirSdks() {
        AdSDK.instance().initOppo("oppo-1")
        AdSDK.instance().initVivo(app, "vivo-1")
        AdSDK.instance().initHuwei(app, "hw-1")
        assertEquals("oppo-1", MobAdManager.getInstance().appId)
        assertEquals("vivo-1", VivoAdManager.getInstance().config.mediaId)
        assertTrue(HwAds.isInitialized())
    }

    @Test
    fun baiduInitSetsTheAppIdAndThePermissionSwitch() {
        AdSDK.instance().setBaiduReq(true)
        BaiduSdkInit.initBaidu(app, "bd-1")
        val info = Bundle().apply { putInt("type", 100) }
        assertTrue(MobadsPermissionSettings.handleIntegrationInfo(info))
        assertEquals("bd-1", info.getString("appid"))
        val permissions = Bundle().apply { putInt("type", 101) }
        MobadsPermissionSettings.handleIntegrationInfo(permissions)
        assertTrue(permissions.getBoolean("permission_read_phone_state"))
    }

    @Test
    fun sigmobInitHandsTheUsersOaid() {
        SegmobInit.initSeg(app, "sig-1", "sig-key")
        val options = WindAds.sharedAds().options
        assertEquals("sig-1", options.appId)
        assertEquals("oa-1", options.customController.devOaid)
    }

    @Test
    fun iqiyiInitHandsTheHostControllersIds() {
        val controller = object : com.meltezo.adsdkgroup.model.AdAuthCustomerController() {
            override fun getDevOaid() = "oa-host"
        }
        AdSDK.instance().init(app, app, "key", 7, "Game", false, true, controller)
        AiQiSdkInit.initAqiyi(app, "qy-1", "Game")
        assertEquals("qy-1", QySdk.getConfig().appId)
        assertEquals("oa-host", QySdk.getConfig().qyCustomMade.oaid)
    }

    @Test
    fun juliangInitStartsAttributionWithTheUsersOaidAndHitsIt() {
        MidService.getInstance().context = app
        JuliangInit.initJl(app, "jl-1")
        val config = AppLog.getInstance().initConfig
        assertEquals("jl-1", config.aid)
        assertEquals("oa-1", config.customOaidCallback.get())
        assertTrue(BDConvert.getInstance().isInited)
        assertEquals("jl-1", hits("tt_gy").last().getString("extend1"))
    }
}
