package com.elravo.api

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.elravo.adn.base.web.NoahWebView
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.AdEngine2
import com.elravo.sdk.business.modelconfig.ModelChangeListener
import com.elravo.sdk.business.modelconfig.ModelInfoManager
import com.elravo.sdk.service.SdkBridgeImpl
import com.elravo.sdk.service.ServiceLocator
import com.elravo.webview.BridgeWebImpl
import com.elravo.webview.SdkBrowserActivity
import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.config.AdConfigData
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.helper.Api
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.loader.HttpManager
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.cache.AdCacheManager
import com.meltezo.adsdkgroup.model.video.CAdVideoAliReward
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.meltezo.adsdkgroup.sdkinit.AliSdkInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend
import testsupport.rewardEvents
import testsupport.waitFor

/** The mediation SDK as the ad SDK group starts and uses it, against the local backend's slot configs. */
@RunWith(RobolectricTestRunner::class)
class MediationSdkTest {
    private val app get() = RuntimeEnvironment.getApplication() as Application
    private lateinit var activity: Activity
    private lateinit var hostSuffix: String

    private class Outcome : AdEngine.Listener {
        var ads: List<AdnAdapter>? = null
        var error: AdError? = null
        val done get() = ads != null || error != null
        override fun onAdLoaded(ads: List<AdnAdapter>) { this.ads = ads }
        override fun onAdError(error: AdError) { this.error = error }
    }

    @Before
    fun setUp() {
        TestBackend.start()
        hostSuffix = Api.hostSuffix
        Api.hostSuffix = TestBackend.suffix
        // A new process has started neither the SDK nor its start from the ad SDK group's config.
        ServiceLocator.setAdContext(null)
        HttpManager::class.java.getDeclaredField("aliSdkKey").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Later tests of the ad SDK group expect neither this backend nor this config.
        Api.hostSuffix = hostSuffix
        AdConfigData.getInstance().config = AdConfigData.Config()
        AdCacheManager.getInstance().setActivity(null)
    }

    /** A request of the host's own to the SDK, started as AliSdkInit starts it. */
    private fun submit(slot: String) = Outcome().also {
        if (ServiceLocator.getAdContext() == null) AliSdkInit.initAliSdk(app, "noah-app-1")
        AdEngine2.getInstance().submit(AdEngine(ServiceLocator.getAdContext(), "noah-app-1", slot, RequestInfo(), 0, 0, activity, it))
    }

    @Test
    fun theHostsLoadOfTheRewardPositionReachesTheShippedAliSlotWhoseStartedSdkFetchesItsConfigAndShowsTheVideo() {
        // The ad SDK group's server config names the Ali reward video last for the reward position; the networks before it are off.
        val networks = TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("networks")
        for (net in listOf("TT", "GDT", "KS")) networks.getAsJsonObject(net).addProperty("open", false)
        AdConfigData.getInstance().config = AdConfigData.Config()
        AdSDK.instance().init(app, app, "key", 1459, "Game", false, true)
        AdSDK.instance().upDateUserProperty(UserProperty.Builder().setProduct("cydd").build())
        waitFor("the ad config") { AdConfigData.getInstance().config.adPos.containsKey(1005302) }

        var video: CAdVideoData<*>? = null
        var error: String? = null
        SdkAdLoader.loadVideo(activity, BaseAdRequestConfig.Builder().setRequestPosId(1005302).setAdPage("page").build(),
            object : AdCallBack<CAdVideoData<*>> {
                override fun onAdLoad(t: CAdVideoData<*>) { video = t }
                override fun onAdFail(e: String) { error = e }
            })
        waitFor("the video") { video != null || error != null }

        val ad = video as? CAdVideoAliReward ?: throw AssertionError(error)
        assertEquals("dm-reward-1", ad.adEntity.adnInfo.placementId)
        assertEquals(1, TestBackend.requestsTo("/noah/config").size)
        val events = rewardEvents(ad)
        ad.showAd(activity)
        waitFor("the close") { "close" in events }
        assertEquals(listOf("show", "complete", "reward", "close"), events)
    }

    @Test
    fun twoRequestsOnDifferentSlotsBothAnswerAndAnUnknownSlotFailsItsConfig() {
        val first = submit("dm_reward")
        val second = submit("dm_reward_2")
        waitFor("both answers") { first.done && second.done }
        assertEquals(null, first.error ?: second.error)
        assertEquals("dm-reward-1", first.ads!![0].adnInfo.placementId)
        assertEquals("dm-reward-2", second.ads!![0].adnInfo.placementId)

        val unknown = submit("nowhere")
        waitFor("the config failure") { unknown.done }
        assertEquals(AdError.CONFIG_ERROR.errorCode, unknown.error!!.errorCode)
        // The slot is free again: a later request on it is not refused as a repeat.
        val again = submit("dm_reward_2")
        waitFor("the third answer") { again.done }
        assertEquals(null, again.error)
    }

    @Test
    fun sdkStartFollowsTheModelConfigOfFetchedSlots() {
        val heard = mutableListOf<String>()
        val listener = object : ModelChangeListener {
            override fun onModelChanged(slotKey: String, modelInfo: String?, source: Int) { heard += "$slotKey=$modelInfo" }
            override fun getModelKey() = "walle"
        }
        ModelInfoManager.getInstance().registerListener(listener)
        try {
            val outcome = submit("dm_model")
            waitFor("the answer") { outcome.done }
            assertTrue(heard.toString(), "dm_model=model-walle-1" in heard)
        } finally {
            ModelInfoManager.getInstance().unregisterListener(listener)
        }
    }

    @Test
    fun sdkBrowserShowsThePageInNoahWebViewWithItsRegisteredBridge() {
        SdkBridgeImpl.getInstance().openWebPage(app, "t", "https://example.test/page", null)
        val intent = shadowOf(app).nextStartedActivity
        val browser = Robolectric.buildActivity(SdkBrowserActivity::class.java, intent).setup().get()

        val web = browser.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) }
        assertTrue(web is NoahWebView)
        val bridge = SdkActivityImpManager.get(intent.getStringExtra("bridge_imp"))
        assertSame(bridge, shadowOf(web as NoahWebView).getJavascriptInterface(BridgeWebImpl.JS_NAME))
        assertEquals("https://example.test/page", shadowOf(web).lastLoadedUrl)

        // The page's script calls the bridge; the answer goes back through UCShellJava.sdkCallback.
        (bridge as BridgeWebImpl).invoke("base.copyToClipboard", "{\"text\":\"code 42\"}", "c1", 0)
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("code 42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("javascript:UCShellJava.sdkCallback('c1',0,'');", shadowOf(web).lastEvaluatedJavascript)
        bridge.invoke("biz.ucparams", "{}", "c2", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("javascript:UCShellJava.sdkCallback('c2',-1,"))
    }
}
