package com.meltezo.adsdkgroup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.callback.SplashAdListener
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.model.CAdBase
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.rewardEvents

/** Each network's ad class, loaded through AdSDK's dispatch: a slot id loads, an empty one fails with the network's reason. */
@RunWith(RobolectricTestRunner::class)
class NetworkAdLoadTest {
    private lateinit var activity: Activity

    private fun slot(adType: Int, posId: String) =
        BaseAdRequestConfig.Builder().setAdType(adType).setPosId(posId).setEcpm(adType).build()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AdSDK.instance().init(app, app, "key", 7, "Game", false, true)
        AdSDK.instance().setKsAppId("ks-1")
        AdSDK.instance().setTtAppId("tt-1")
        AdSDK.instance().setGdtAppId("gdt-1")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        idle()
    }

    private fun <T> load(adType: Int, posId: String, dispatch: (BaseAdRequestConfig, AdCallBack<T>) -> Unit): AdLoadResult<T> {
        val result = AdLoadResult<T>()
        dispatch(slot(adType, posId), result)
        idle()
        return result
    }

    /** Loads each type with a slot id and with an empty one; answers the loaded ads. */
    private fun <T> loadEach(failures: Map<Int, String>, dispatch: (BaseAdRequestConfig, AdCallBack<T>) -> Unit): Map<Int, T> =
        failures.mapValues { (adType, reason) ->
            val failed = load(adType, "", dispatch)
            assertNull(failed.ad)
            assertTrue("$adType: ${failed.error}", failed.error!!.startsWith(reason))
            load(adType, "1234", dispatch).ad!!.also { assertEquals(adType, (it as CAdBase<*>).ecpm) }
        }

    @Test
    fun videoOfEachNetworkLoadsAndItsShowEndsInRewardAndClose() {
        val videos = loadEach<CAdVideoData<*>>(mapOf(
            1018 to "ks reward fail", 1019 to "ks full screen fail", 1020 to "ks draw fail",
            1289 to "baidu full screen fail", 1098 to "huawei reward fail", 1200 to "iqiyi reward fail",
            1093 to "oppo reward fail", 1095 to "vivo reward fail", 1094 to "sigmob reward fail",
        )) { slot, cb -> AdSDK.instance().loadRewardVideo(activity, slot, cb) }

        assertEquals(2, videos.getValue(1020).renderType)
        for ((adType, video) in videos - 1020) {
            val events = rewardEvents(video)
            video.showAd(activity)
            idle()
            assertEquals("$adType", listOf("show", "reward", "close"), events - setOf("click", "complete", "skip"))
        }
    }

    private fun events(ad: CAdData<*>): MutableList<String> {
        val events = mutableListOf<String>()
        ad.adEventListener = object : AdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClose() { events += "close" }
            override fun timeOver() {}
            override fun onAdClick(view: View?) { events += "click" }
            override fun onAdCreativeClick() {}
            override fun onAdTick(millisUntilFinished: Long) {}
            override fun onAdSkip() {}
            override fun onRenderFail() { events += "renderFail" }
            override fun onADStatusChanged() {}
            override fun onApiClose() {}
        }
        return events
    }

    @Test
    fun insertOfEachNetworkLoadsAndShowsOverTheActivityUntilClosed() {
        val inserts = loadEach<CAdData<*>>(mapOf(1061 to "tt adId isEmpty", 1101 to "baidu insert fail", 1087 to "ks insert fail"))
        { slot, cb -> AdSDK.instance().request(activity, slot, cb) }
        for ((adType, insert) in inserts) {
            assertEquals(4, insert.renderType)
            val events = events(insert)
            insert.renderScreen(activity)
            idle()
            assertEquals("$adType", listOf("show", "close"), events)
        }
    }

    @Test
    fun splashOfEachNetworkLoadsAndRendersIntoTheContainerUntilTimeOver() {
        val splashes = loadEach<CAdSplashData<*>>(mapOf(1006 to "gdt splash fail", 1071 to "ks splash fail"))
        { slot, cb -> AdSDK.instance().loadSplash(activity, slot, cb) }
        for ((adType, splash) in splashes) {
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
            container.getChildAt(0).performClick()
            idle()
            assertEquals("$adType", listOf("click", "show", "timeOver"), events.sorted())
        }
    }

    @Test
    fun nativeOfEachNetworkLoadsAndIsShownWhereItsRenderTypePutsIt() {
        val natives = loadEach<CAdData<*>>(mapOf(
            1007 to "gdt template fail", 1090 to "ks template fail", 1020 to "ks draw fail",
            1081 to "tt interaction fail", 1021 to "ks native fail",
        )) { slot, cb -> AdSDK.instance().request(activity, slot, cb) }
        assertEquals(mapOf(1007 to 3, 1090 to 3, 1020 to 2, 1081 to 4, 1021 to 1), natives.mapValues { it.value.renderType })
        for ((adType, ad) in natives) {
            val container = FrameLayout(activity)
            activity.setContentView(container)
            val events = events(ad)
            when (ad.renderType) {
                2 -> ad.renderDraw(container)
                3 -> ad.renderTemplate(container)
                4 -> ad.renderScreen(activity)
                else -> ad.registerClickView(activity, container, mutableListOf<View>(container), mutableListOf())
            }
            idle()
            if (ad.renderType == 4) assertEquals("$adType", listOf("show", "close"), events)
            else assertEquals("$adType", listOf("show"), events)
        }
    }

    @Test
    fun bannerOfEachNetworkLoadsIntoTheContainerAndIsShown() {
        val banners = loadEach<CAdData<*>>(mapOf(1067 to "tt banner fail", 1068 to "gdt banner fail"))
        { slot, cb -> AdSDK.instance().request(activity, slot, cb) }
        for ((adType, banner) in banners) {
            val container = FrameLayout(activity)
            activity.setContentView(container)
            val events = events(banner)
            banner.renderTemplate(container)
            idle()
            assertEquals("$adType", 1, container.childCount)
            assertEquals("$adType", listOf("show"), events)
        }
    }
}
