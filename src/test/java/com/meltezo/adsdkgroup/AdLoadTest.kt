package com.meltezo.adsdkgroup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.callback.SplashAdListener
import com.google.gson.JsonParser
import com.meltezo.adsdkgroup.config.AdConfigData
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.gdt.GDTIdService
import com.meltezo.adsdkgroup.helper.Api
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.loader.HttpManager
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.CAdDataTTAdNative
import com.meltezo.adsdkgroup.model.Insert.CAdDataGDTInsert
import com.meltezo.adsdkgroup.model.cache.AdCacheManager
import com.meltezo.adsdkgroup.model.cache.SplashAdCacheManager
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService
import com.meltezo.adsdkgroup.model.splash.CAdDataTTSplash
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward
import com.meltezo.adsdkgroup.model.video.CAdVideoKsReward
import com.meltezo.adsdkgroup.model.video.CAdVideoTTReward
import com.velvidex.app.BuildConfig
import com.velvidex.b.base.ad.awaitAdConfig
import com.velvidex.b.base.ad.clearAdCaches
import com.qq.e.ads.rewardvideo.RewardVideoAD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend
import testsupport.rewardEvents

/** What a load delivered: the ad, or the failure text. */
internal class AdLoadResult<T> : AdCallBack<T> {
    var ad: T? = null
    var error: String? = null
    override fun onAdLoad(t: T) {
        ad = t
    }

    override fun onAdFail(error: String) {
        this.error = error
    }
}

@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    private lateinit var activity: Activity

    private fun slot(adType: Int, posId: String, ecpm: Int = 10) =
        BaseAdRequestConfig.Builder().setAdType(adType).setPosId(posId).setAdid(adType * 10).setHid("h$adType").setEcpm(ecpm).build()

    private fun request(pos: Int) = BaseAdRequestConfig.Builder().setRequestPosId(pos).setAdPage("page").setPosition(1).build()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The local backend's ad SDK block of the product, changed in place before [refetch]. */
    private val adSdk get() = TestBackend.server.product("cydd").getAsJsonObject("adSdk")

    private fun refetch() = awaitAdConfig { HttpManager.loadAdConfig() }

    @Before
    fun setUp() {
        TestBackend.start()
        Api.hostSuffix = TestBackend.suffix
        val app = RuntimeEnvironment.getApplication()
        AdSDK.instance().init(app, app, "key", 7, "Game", false, true)
        AdSDK.instance().setTtAppId("tt-1")
        AdSDK.instance().setGdtAppId("gdt-1")
        // The server config comes with the user property, from the backend's data file.
        awaitAdConfig { AdSDK.instance().upDateUserProperty(UserProperty.Builder().setProduct("cydd").build()) }
        clearAdCaches()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdCacheManager.getInstance().setActivity(activity)
        idle()
    }

    @Test
    fun rewardVideoLoadDeliversVideoWhoseShowFiresRewardEventsInOrder() {
        val result = AdLoadResult<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(BuildConfig.AD_POS_REWARD_VIDEO), result)
        idle()
        val video = result.ad as CAdVideoTTReward
        assertEquals(45, video.ecpm)
        assertEquals(3001, video.config.adid)
        assertEquals("cydd-3001", video.config.hid)
        assertEquals("5000001", video.config.appId)
        assertEquals("page", video.config.adPage)

        video.showAd(activity)
        val events = rewardEvents(video)
        idle()
        assertEquals(listOf("show", "complete", "reward", "close"), events)
    }

    @Test
    fun kuaishouSlotOfTheServerLoadsWhenTheNetworksBeforeItAreOff() {
        for (net in listOf("TT", "GDT")) adSdk.getAsJsonObject("networks").getAsJsonObject(net).addProperty("open", false)
        refetch()
        val result = AdLoadResult<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(BuildConfig.AD_POS_REWARD_VIDEO), result)
        idle()
        val video = result.ad as? CAdVideoKsReward ?: throw AssertionError(result.error)
        assertEquals(3003, video.config.adid)
    }

    @Test
    fun splashLoadDeliversSplashThatRendersIntoTheContainerAndFillsTheSplashCache() {
        val result = AdLoadResult<CAdSplashData<*>>()
        SdkAdLoader.loadSplash(activity, BuildConfig.AD_POS_SPLASH, false, "splash", 0, result)
        idle()
        val splash = result.ad as CAdDataTTSplash
        assertTrue(splash.loadTime > 0)
        // The position's slots are loaded once more for the fallback cache.
        val cached = SplashAdCacheManager.getInstance().maxSplash
        assertTrue(cached is CAdDataTTSplash && cached !== splash && cached.isCache)

        val container = FrameLayout(activity)
        activity.setContentView(container)
        val events = mutableListOf<String>()
        splash.splashAdListener = object : SplashAdListener {
            override fun onAdTimeOver() { events += "timeOver" }
            override fun onAdShow() { events += "show" }
            override fun onAdSkip() { events += "skip" }
            override fun onError(msg: String?) { events += "error" }
            override fun onAdClicked() { events += "click" }
        }
        splash.renderSplash(activity, container)
        assertEquals(1, container.childCount)
        idle()
        assertEquals(listOf("show", "timeOver"), events)
    }

    @Test
    fun insertLoadDeliversGdtInterstitialThatShowsOverTheActivity() {
        val result = AdLoadResult<CAdData<*>>()
        SdkAdLoader.loadInsertAd(activity, request(BuildConfig.AD_POS_INSERT_SCREEN), result)
        idle()
        val insert = result.ad as CAdDataGDTInsert
        assertEquals(4, insert.renderType)
        val events = mutableListOf<String>()
        insert.adEventListener = object : AdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClose() { events += "close" }
            override fun timeOver() {}
            override fun onAdClick(view: View?) {}
            override fun onAdCreativeClick() {}
            override fun onAdTick(millisUntilFinished: Long) {}
            override fun onAdSkip() {}
            override fun onRenderFail() {}
            override fun onADStatusChanged() {}
            override fun onApiClose() {}
        }
        insert.renderScreen(activity)
        idle()
        assertEquals(listOf("show", "close"), events)
    }

    @Test
    fun requestOfFeedTypeVariantDeliversPangleNativeWithItsView() {
        val result = AdLoadResult<CAdData<*>>()
        AdSDK.instance().request(activity, slot(100201, "tt-feed"), result)
        idle()
        val feed = result.ad as CAdDataTTAdNative
        assertEquals(CAdData.MATERIAL_SDK_VIEW, feed.materialType)
        assertTrue(feed.adEntity.adView != null)
    }

    @Test
    fun failedSlotsFallThroughToTheNextAndAllFailedReportsTheLastError() {
        val slots = adSdk.getAsJsonObject("slots")
        val noPosId = """{"net": "TT", "adType": 1003, "posId": "", "adid": 1}"""
        slots.add("rewardVideo", JsonParser.parseString("[$noPosId, {\"net\": \"GDT\", \"adType\": 1008, \"posId\": \"g\", \"adid\": 2}]"))
        slots.add("banner", JsonParser.parseString("[$noPosId]"))
        slots.remove("videoCache")
        refetch()
        val ok = AdLoadResult<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(BuildConfig.AD_POS_REWARD_VIDEO), ok)
        idle()
        assertTrue(ok.ad is CAdVideoGdtReward)

        val failed = AdLoadResult<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(BuildConfig.AD_POS_BANNER), failed)
        idle()
        assertNull(failed.ad)
        assertTrue(failed.error!!.startsWith("tt adId isEmpty"))

        val none = AdLoadResult<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(9), none)
        assertEquals("no ad config for position 9", none.error)
    }

    @Test
    fun loadersRejectMissingActivityAndUnknownTypes() {
        val noActivity = AdLoadResult<CAdVideoData<*>>()
        AdSDK.instance().loadRewardVideo(null, slot(1003, "tt"), noActivity)
        assertTrue(noActivity.error!!.startsWith("loadRewardVideo activity is null"))

        val unknown = AdLoadResult<CAdVideoData<*>>()
        AdSDK.instance().loadFullScreenVideo(activity, slot(1003, "tt"), unknown)
        assertTrue(unknown.error!!.contains("not found"))

        val splash = AdLoadResult<CAdSplashData<*>>()
        AdSDK.instance().loadSplash(activity, slot(1099, "x"), splash)
        assertTrue(splash.error!!.contains("not found"))
    }

    private fun loadAll(vararg slots: BaseAdRequestConfig): List<CAdVideoData<*>> {
        val loaded = mutableListOf<CAdVideoData<*>>()
        for (s in slots) {
            AdSDK.instance().loadRewardVideo(activity, s, object : AdCallBack<CAdVideoData<*>> {
                override fun onAdLoad(t: CAdVideoData<*>) { loaded += t }
                override fun onAdFail(error: String) {}
            })
        }
        idle()
        return loaded.sortedBy { it.ecpm }
    }

    @Test
    fun videoCacheServesBestCachedVideoThenFailsWhenEmpty() {
        loadAll(slot(1008, "gdt-cache", 50), slot(1003, "tt-cache", 20)).forEach { AdCacheManager.getInstance().put(it) }

        val first = AdLoadResult<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1008, "gdt-cache"), first)
        assertEquals(50, first.ad!!.ecpm)
        assertTrue(first.ad!!.isCache)
        val second = AdLoadResult<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1008, "gdt-cache"), second)
        assertEquals(20, second.ad!!.ecpm)
        val third = AdLoadResult<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1008, "gdt-cache"), third)
        assertEquals("noCache:1008", third.error)
        idle()
    }

    @Test
    fun resumeRefillsTheConfiguredCacheAndBiddingSlotsOnTheLastActivity() {
        AdSDK.instance().onResume()
        idle()
        val cached = AdCacheManager.getInstance().videoCacheMapList
        assertEquals(setOf(1003), cached.filterValues { it.isNotEmpty() }.keys)
        assertEquals(50, AdCacheManager.getInstance().maxEcpmAd.ecpm)
        val bidder = BiddingCacheService.getInstance().bidDataList.single()
        assertTrue(bidder is CAdVideoGdtReward)
        assertEquals(60, bidder.ecpm)
    }

    @Test
    fun failedFetchLeavesTheConfigAsItWas() {
        val before = AdConfigData.getInstance().config
        TestBackend.server.product("cydd").remove("adSdk")
        HttpManager.loadAdConfig()
        val deadline = System.currentTimeMillis() + 20_000
        while (TestBackend.requestsTo("/adsdk/config").size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Lets the failed answer arrive and anything it would post run.
        repeat(50) { idle(); Thread.sleep(10) }
        assertSame(before, AdConfigData.getInstance().config)
        assertEquals(listOf(1003, 1008, 1018, 1104), AdConfigData.getInstance().getAdPos(BuildConfig.AD_POS_REWARD_VIDEO).map { it.adType })
    }

    @Test
    fun networkSwitchedOffByTheServerLosesItsSlotsAndIsSkippedAtTheNextStart() {
        adSdk.getAsJsonObject("networks").getAsJsonObject("KS").addProperty("open", false)
        refetch()
        assertEquals(listOf(1003, 1008, 1104), AdConfigData.getInstance().getAdPos(BuildConfig.AD_POS_REWARD_VIDEO).map { it.adType })
        // Read at the next start: KS stays off, TT takes the server's app id over the host's.
        AdSDK.instance().setKsAppId("ks-next")
        AdSDK.instance().setTtAppId("tt-next")
        assertNotEquals("ks-next", AdSDK.instance().ksAppId)
        assertEquals("5000001", AdSDK.instance().ttAppId)
    }

    @Test
    fun biddingPicksHigherBidderAndReturnsTheCachedVideoToTheCache() {
        val (cachedVideo, bidder) = loadAll(slot(1003, "tt-cache", 20), slot(1008, "gdt-bid", 80))
        AdCacheManager.getInstance().put(cachedVideo)
        BiddingCacheService.getInstance().bidDataList.add(bidder)

        val result = AdLoadResult<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1003, "tt-cache"), result)
        assertSame(bidder, result.ad)
        assertTrue(BiddingCacheService.getInstance().bidDataList.isEmpty())
        assertSame(cachedVideo, AdCacheManager.getInstance().maxEcpmAd)
        idle()
    }

    @Test
    fun gdtRewardIsRefusedWhenItsRequestIdWasSeenAndInvalidAfterShow() {
        val result = AdLoadResult<CAdVideoData<*>>()
        AdSDK.instance().loadRewardVideo(activity, slot(1008, "gdt"), result)
        idle()
        val ad = result.ad!!.adEntity as RewardVideoAD
        assertTrue(GDTIdService.isGdtRepeat(ad, result.ad!!.config))
        assertTrue(result.ad!!.isValid)
        result.ad!!.showAd(activity)
        assertFalse(result.ad!!.isValid)
    }
}
