package com.velvidex.app

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.meltezo.adsdkgroup.sdkinit.CsjDataUploader
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velvidex.base.library.tool.stat.MStatEvent
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.awaitAdConfig
import com.velvidex.b.base.ad.forgetLastClick
import com.velvidex.b.base.ad.base.AdVideo
import com.velvidex.b.base.ad.base.G1710AdVideo
import com.velvidex.b.base.ad.clearAdCaches
import com.velvidex.b.base.ad.forgetBackgroundTime
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.net.request.NetHost
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor
import java.time.Duration

/**
 * Ads as a returning user meets them: the app's own start against the local backend, whose unchanged data file is
 * where the ad SDK group's config comes from, then the game's JS calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VariantApp::class)
class AdsFromServerConfigTest {
    private val key = "k-returning"

    @Before
    fun setUp() {
        TestBackend.start()
        NetHost.currentHostSuffix = TestBackend.suffix
        VariantApp.flavor = "toufang"
        VariantApp.group = "g5"
        clearAdCaches()
        AdVideo.lastCompleteMills = 0
        G1710AdVideo.lastCompleteMills = 0
        forgetLastClick()
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
    }

    @After
    fun tearDown() {
        VariantApp.group = "g5"
        forgetBackgroundTime()
    }

    private lateinit var main: ActivityController<MainActivity>
    private lateinit var game: ActivityController<AppActivity>

    /** A returning user's start up to the game page, with the ad SDK group's server config applied. */
    private fun startToGamePage(): AppActivity {
        returningUser(key)
        awaitAdConfig { main = Robolectric.buildActivity(MainActivity::class.java).setup() }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor("the game page") { app.peekNextStartedActivity()?.component?.className == AppActivity::class.java.name }
        game = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup()
        return game.get()
    }

    private fun js(group: String, method: String, signature: String, vararg args: String) {
        Cocos2dxJavascriptJavaBridge.callStaticMethod("com/velvidex/b/base/js/call/JsCallNative\$$group", method, signature, *args)
    }

    /** The scripts handed to the engine, as "<function> <payload>", once [count] of them have arrived. */
    private fun answers(count: Int): List<String> {
        waitFor("$count answers") { Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().size >= count }
        return Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().map {
            val function = it.removePrefix("cc.NativeUtils.").substringBefore('(')
            val payload = JSONObject("{\"a\":${it.substringAfter('(').removeSuffix(")")}}").getString("a")
            "$function $payload"
        }.also { Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings() }
    }

    /** The game's G5 video call on [game]; the user taps the video while it plays (the player covers the game page). */
    private fun g5VideoTappedWhilePlaying(game: AppActivity): JSONObject {
        val content = game.findViewById<ViewGroup>(android.R.id.content)
        val taps = mutableListOf<Boolean>()
        content.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { child.post { taps += child.performClick() } }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        js("G5", "callNativeWithCallbackAsync", "(Ljava/lang/String;Ljava/lang/String;)V", "callNativeVideo", """{"origin":"signIn","position":3}""")
        val video = JSONObject(answers(1).single().removePrefix("nativeCallbackJs "))
        content.setOnHierarchyChangeListener(null)
        assertEquals(listOf(true), taps)
        assertEquals("callNativeVideo", video.getString("func"))
        return video.getJSONObject("params")
    }

    @Test
    fun g5VideoOfTheAliSlotSurvivesATapAndIsRewarded() {
        // The server switches off the networks before the reward position's last slot, the mediation SDK's 1104.
        val networks = TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("networks")
        for (net in listOf("TT", "GDT", "KS")) networks.getAsJsonObject(net).addProperty("open", false)
        assertEquals("success", g5VideoTappedWhilePlaying(startToGamePage()).getString("result"))
        assertEquals(1, TestBackend.server.users[key]!!.lookVideos)
        // The app's own stat of the shown video names its kind.
        val shown = SensorsDataAPI.sharedInstance().trackedEvents.last {
            it.name == MStatEvent.AD_LOAD_STATISTICS && it.properties.optInt("extend1") == 1 && it.properties.optInt("extend2") == 4
        }
        assertEquals("1104", shown.properties.getString("extend3"))
    }

    @Test
    fun g5VideoIsRewardedAndInsertShowsInTheAdLayerAndClosesLeavingTheGameFrame() {
        val game = startToGamePage()
        val params = g5VideoTappedWhilePlaying(game)
        assertEquals("success", params.getString("result"))
        assertEquals(30, params.getInt("redBag"))
        assertEquals(100, params.getInt("gold"))
        assertEquals(45, params.getInt("value"))
        // The G5 report signs in its header, not its query.
        val report = TestBackend.requestsTo("/look/ad/video").single()
        assertEquals("3", report.query["position"])
        assertTrue("sign" !in report.query && report.headers["sign"]!!.isNotEmpty())
        assertEquals(1, TestBackend.server.users[key]!!.lookVideos)

        // The game's insert now; the server's game insert is a Pangle template.
        val frame = game.frameLayout
        val frameViews = (0 until frame.childCount).map { frame.getChildAt(it) }
        val layer = NativeCallJs.G5.frameLayout!!
        js("G5", "callNativeWithCallbackAsync", "(Ljava/lang/String;Ljava/lang/String;)V", "alertInsertAdNow", "")
        shadowOf(Looper.getMainLooper()).idle()
        // The template took the ad layer; the user taps its close.
        assertEquals(View.VISIBLE, layer.visibility)
        val close = ArrayList<View>().also { layer.findViewsWithText(it, "close", View.FIND_VIEWS_WITH_TEXT) }
        close.single().performClick()
        assertEquals(View.GONE, layer.visibility)
        assertEquals(frameViews, (0 until frame.childCount).map { frame.getChildAt(it) })
    }

    @Test
    fun positionTheServerDoesNotConfigureAnswersTheGameFail() {
        TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("slots").remove("rewardVideo")
        startToGamePage()
        js("G5", "callNativeWithCallbackAsync", "(Ljava/lang/String;Ljava/lang/String;)V", "callNativeVideo", """{"origin":"signIn","position":3}""")
        val video = JSONObject(answers(1).single().removePrefix("nativeCallbackJs "))
        assertEquals("fail", video.getJSONObject("params").getString("result"))
        assertTrue(TestBackend.requestsTo("/look/ad/video").isEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun g5NativeInsertCardsOfGdtAndKsShowTheAdsTitleAndDecodedPicture() {
        // The server switches Pangle off, then GDT too: the game insert falls to GDT's, then Kuaishou's native slot.
        val networks = TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("networks")
        for ((net, title) in listOf("TT" to "GDT gdt-game-native", "GDT" to "Kuaishou 60000013023")) {
            networks.getAsJsonObject(net).addProperty("open", false)
            startToGamePage()
            js("G5", "callNativeWithCallbackAsync", "(Ljava/lang/String;Ljava/lang/String;)V", "alertInsertAdNow", "")
            val layer = NativeCallJs.G5.frameLayout!!
            waitFor("the card's picture") { layer.findViewById<ImageView>(R.id.ad_image).drawable != null }
            val picture = (layer.findViewById<ImageView>(R.id.ad_image).drawable as BitmapDrawable).bitmap
            assertEquals(Color.GRAY, picture.getPixel(0, 0))
            assertEquals(title, layer.findViewById<TextView>(R.id.ad_title).text.toString())
            assertTrue(layer.findViewById<TextView>(R.id.ad_desc).text.isNotEmpty())
            game.pause().stop().destroy()
            main.pause().stop().destroy()
        }
    }

    @Test
    fun g1VideoIsReportedAndScreenAdAnswersExposureThenClose() {
        VariantApp.group = "g1"
        startToGamePage()
        js("G1710", "showVideoAD", "(Ljava/lang/String;)V", """{"posName":"box","taskId":"7","toast":"x"}""")
        // Exposure first, then the reward with the eCPM of the server's first slot once the server took the report.
        val video = answers(2).map { JSONObject(it.removePrefix("showVideoAdCallback ")) }
        assertEquals(listOf("exposure", "success"), video.map { it.getString("result") })
        assertEquals(45, video[1].getInt("ecpm"))
        val report = TestBackend.requestsTo("/ad/lookVideo").single().query
        assertEquals("box", report["posName"])
        assertEquals("7", report["taskId"])
        assertEquals("45", report["num"])
        assertTrue("toast" !in report && report["sign"]!!.isNotEmpty())
        assertEquals(1, TestBackend.server.users[key]!!.lookVideos)

        js("G1710", "showScreenAds", "(Ljava/lang/String;)V", """{"posName":"home"}""")
        val screen = answers(3).map { JSONObject(it.removePrefix("screenAdsCallBack ")).getString("result") }
        assertEquals(listOf("success", "exposure", "screen_close"), screen)
    }

    @Test
    fun g10VideoWithAPromptShowsTheWithdrawToastAtExposureAndIsRewarded() {
        VariantApp.group = "g10"
        startToGamePage()
        js("G1710", "showVideoAD", "(Ljava/lang/String;)V", """{"posName":"box","toast":"x","prompt":{"status":3,"need":12345}}""")
        val video = answers(2).map { JSONObject(it.removePrefix("showVideoAdCallback ")).getString("result") }
        assertEquals(listOf("exposure", "success"), video)
        // The withdraw toast names the prompt's need in yuan.
        val toast = checkNotNull(ShadowToast.getLatestToast()) { "no withdraw toast" }.view!!
        assertEquals("1.23元", toast.findViewById<TextView>(R.id.sub_title).text.toString())
    }

    @Test
    fun attributionAnswerSetsPangleChannelDataAndIsReported() {
        // A new process, where the upload has not been sent yet.
        CsjDataUploader.isSend = false
        TestBackend.server.data.getAsJsonObject("guiyin").getAsJsonObject("cydd").addProperty("dsp", "guangdiantong")
        startToGamePage()
        // The upload runs 3 s after Pangle's start, as the server's upCsjData=1 allows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("the channel data") { TTAdSdk.getConfig().data != null }
        val channel = """[{"name":"union_ad_channel","value":"101"}]"""
        assertEquals(channel, TTAdSdk.getConfig().data)
        val hit = { SensorsDataAPI.sharedInstance().trackedEvents.lastOrNull { it.properties.optString("ad_action") == "guidsp_rst" }?.properties }
        waitFor("the guidsp_rst hit") { hit()?.optString("extend2") == channel }
        assertEquals("guangdiantong", hit()!!.getString("extend1"))
    }
}
