package com.meltezo.adsdkgroup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.callback.RewardVideoAdListener
import com.meltezo.adsdkgroup.callback.SplashAdListener
import com.meltezo.adsdkgroup.config.AdConfigData
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.gdt.GDTIdService
import com.meltezo.adsdkgroup.hit.UserProperty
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
import com.meltezo.adsdkgroup.model.video.CAdVideoTTReward
import com.meltezo.adsdkgroup.tt.TTManager
import com.qq.e.ads.rewardvideo.RewardVideoAD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    private lateinit var activity: Activity

    /** What a load delivered: the ad, or the failure text. */
    private class Result<T> : AdCallBack<T> {
        var ad: T? = null
        var error: String? = null
        override fun onAdLoad(t: T) {
            ad = t
        }

        override fun onAdFail(error: String) {
            this.error = error
        }
    }

    private fun slot(adType: Int, posId: String, ecpm: Int = 10) =
        BaseAdRequestConfig.Builder().setAdType(adType).setPosId(posId).setAdid(adType * 10).setHid("h$adType").setEcpm(ecpm).build()

    private fun request(pos: Int) = BaseAdRequestConfig.Builder().setRequestPosId(pos).setAdPage("page").setPosition(1).build()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AdSDK.instance().init(app, app, "key", 7, "Game", false, true)
        AdSDK.instance().setTtAppId("tt-1")
        AdSDK.instance().setGdtAppId("gdt-1")
        AdSDK.instance().upDateUserProperty(UserProperty.Builder().setProduct("cydd").build())
        AdConfigData.getInstance().config = AdConfigData.Config()
        TTManager.getInstance().release()
        AdCacheManager.getInstance().videoCacheMapList.values.flatten().forEach { AdCacheManager.getInstance().removeInvalidData(it) }
        BiddingCacheService.getInstance().bidDataList.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdCacheManager.getInstance().setActivity(activity)
        idle()
    }

    private fun events(video: CAdVideoData<*>): MutableList<String> {
        val events = mutableListOf<String>()
        video.setRewardAdListener(object : RewardVideoAdListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick(view: View?) { events += "click" }
            override fun onVideoComplete() { events += "complete" }
            override fun onReward() { events += "reward" }
            override fun onSkipped() { events += "skip" }
            override fun onAdClose() { events += "close" }
            override fun onInstalled() {}
            override fun onDownloadFinished() {}
            override fun onExtraReward() {}
            override fun onDownLoading(current: Long, total: Long) {}
            override fun onDownloadStart() {}
        })
        return events
    }

    @Test
    fun rewardVideoLoadDeliversVideoWhoseShowFiresRewardEventsInOrder() {
        AdConfigData.getInstance().config.adPos[5] = listOf(slot(1003, "tt-reward", 30))
        val result = Result<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(5), result)
        idle()
        val video = result.ad as CAdVideoTTReward
        assertEquals(30, video.ecpm)
        assertEquals(10030, video.config.adid)
        assertEquals("page", video.config.adPage)

        video.showAd(activity)
        val events = events(video)
        idle()
        assertEquals(listOf("show", "complete", "reward", "close"), events)
    }

    @Test
    fun splashLoadDeliversSplashThatRendersIntoTheContainer() {
        AdConfigData.getInstance().config.adPos[3] = listOf(slot(1001, "tt-splash"))
        val result = Result<CAdSplashData<*>>()
        SdkAdLoader.loadSplash(activity, 3, false, "splash", 0, result)
        idle()
        val splash = result.ad as CAdDataTTSplash
        assertTrue(splash.loadTime > 0)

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
        AdConfigData.getInstance().config.adPos[2] = listOf(slot(1062, "gdt-insert"))
        val result = Result<CAdData<*>>()
        SdkAdLoader.loadInsertAd(activity, request(2), result)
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
        val result = Result<CAdData<*>>()
        AdSDK.instance().request(activity, slot(100201, "tt-feed"), result)
        idle()
        val feed = result.ad as CAdDataTTAdNative
        assertEquals(CAdData.MATERIAL_SDK_VIEW, feed.materialType)
        assertTrue(feed.adEntity.adView != null)
    }

    @Test
    fun failedSlotsFallThroughToTheNextAndAllFailedReportsTheLastError() {
        AdConfigData.getInstance().config.adPos[5] = listOf(slot(1018, "ks-reward"), slot(1008, "gdt-reward"))
        val ok = Result<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(5), ok)
        idle()
        assertTrue(ok.ad is CAdVideoGdtReward)

        AdConfigData.getInstance().config.adPos[6] = listOf(slot(1003, ""))
        val failed = Result<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(6), failed)
        idle()
        assertNull(failed.ad)
        assertTrue(failed.error!!.startsWith("tt adId isEmpty"))

        val none = Result<CAdVideoData<*>>()
        SdkAdLoader.loadVideo(activity, request(9), none)
        assertEquals("no ad config for position 9", none.error)
    }

    @Test
    fun loadersRejectMissingActivityAndUnknownTypes() {
        val noActivity = Result<CAdVideoData<*>>()
        AdSDK.instance().loadRewardVideo(null, slot(1003, "tt"), noActivity)
        assertTrue(noActivity.error!!.startsWith("loadRewardVideo activity is null"))

        val unknown = Result<CAdVideoData<*>>()
        AdSDK.instance().loadFullScreenVideo(activity, slot(1003, "tt"), unknown)
        assertTrue(unknown.error!!.contains("not found"))

        val splash = Result<CAdSplashData<*>>()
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
        AdConfigData.getInstance().config.videoCachePos = listOf(slot(1008, "gdt-cache"))
        loadAll(slot(1008, "gdt-cache", 50), slot(1003, "tt-cache", 20)).forEach { AdCacheManager.getInstance().put(it) }

        val first = Result<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1008, "gdt-cache"), first)
        assertEquals(50, first.ad!!.ecpm)
        assertTrue(first.ad!!.isCache)
        val second = Result<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1008, "gdt-cache"), second)
        assertEquals(20, second.ad!!.ecpm)
        val third = Result<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1008, "gdt-cache"), third)
        assertEquals("noCache:1008", third.error)
        idle()
    }

    @Test
    fun resumeRefillsEmptyCacheSlotsOnTheLastActivity() {
        AdConfigData.getInstance().config.videoCachePos = listOf(slot(1003, "tt-cache", 40), slot(1018, "ks-cache"))
        AdSDK.instance().onResume()
        idle()
        val cached = AdCacheManager.getInstance().videoCacheMapList
        assertEquals(setOf(1003), cached.filterValues { it.isNotEmpty() }.keys)
        assertEquals(40, AdCacheManager.getInstance().maxEcpmAd.ecpm)
    }

    @Test
    fun biddingPicksHigherBidderAndReturnsTheCachedVideoToTheCache() {
        val config = AdConfigData.getInstance().config
        config.isBidding = true
        config.videoCachePos = listOf(slot(1003, "tt-cache"))
        val (cachedVideo, bidder) = loadAll(slot(1003, "tt-cache", 20), slot(1008, "gdt-bid", 80))
        AdCacheManager.getInstance().put(cachedVideo)
        BiddingCacheService.getInstance().bidDataList.add(bidder)

        val result = Result<CAdVideoData<*>>()
        AdSDK.instance().loadVideoUseCache(activity, slot(1003, "tt-cache"), result)
        assertSame(bidder, result.ad)
        assertTrue(BiddingCacheService.getInstance().bidDataList.isEmpty())
        assertSame(cachedVideo, AdCacheManager.getInstance().maxEcpmAd)
        idle()
    }

    @Test
    fun gdtRewardIsRefusedWhenItsRequestIdWasSeenAndInvalidAfterShow() {
        val result = Result<CAdVideoData<*>>()
        AdSDK.instance().loadRewardVideo(activity, slot(1008, "gdt"), result)
        idle()
        val ad = result.ad!!.adEntity as RewardVideoAD
        assertTrue(GDTIdService.isGdtRepeat(ad, result.ad!!.config))
        assertTrue(result.ad!!.isValid)
        result.ad!!.showAd(activity)
        assertFalse(result.ad!!.isValid)
    }
}
