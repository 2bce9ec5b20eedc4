package com.velvidex.b.base.js

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.meltezo.adsdkgroup.loader.HttpManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velvidex.app.MainActivity
import com.velvidex.b.base.ad.awaitAdConfig
import com.velvidex.b.base.ad.base.AdVideo
import com.velvidex.b.base.ad.clearAdCaches
import com.velvidex.b.base.R
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.net.request.startBackend
import com.velvidex.base.library.tool.stat.MStatEvent
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor

/** The g5 game's calls into native code, made as the engine makes them, and the answers the engine is handed. */
@RunWith(RobolectricTestRunner::class)
class JsBridgeG5Test {
    private val g5 = "com/velvidex/b/base/js/call/JsCallNative\$G5"
    private lateinit var game: AppActivity
    private lateinit var user: String

    @Before
    fun setUp() {
        startBackend()
        user = "k-returning"
        returningUser(user)
        clearAdCaches()
        // A new process has watched no video yet (no 3 s cooldown from another test).
        AdVideo.lastCompleteMills = 0
        startApp()
    }

    /** A returning user's start up to the game page, with the ad SDK group's server config applied. */
    private fun startApp() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        awaitAdConfig { Robolectric.buildActivity(MainActivity::class.java).setup() }
        waitFor("game page") { app.peekNextStartedActivity()?.component?.className == AppActivity::class.java.name }
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
        game = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
    }

    private fun jsCallsAsync(function: String, params: String) {
        Cocos2dxJavascriptJavaBridge.callStaticMethod(g5, "callNativeWithCallbackAsync",
            "(Ljava/lang/String;Ljava/lang/String;)V", function, params)
    }

    /** The next script handed to the engine, as the payload of cc.NativeUtils.<function>("…"). */
    private fun nextAnswer(function: String): JSONObject {
        waitFor("a script for the engine") { Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().isNotEmpty() }
        val script = Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().single()
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
        val prefix = "cc.NativeUtils.$function("
        assertTrue(script, script.startsWith(prefix))
        return JSONObject(JSONObject("{\"a\":${script.removePrefix(prefix).removeSuffix(")")}}").getString("a"))
    }

    @Test
    fun videoWithoutAnAdAnswersFailAndHideLoadingHidesTheStartCover() {
        // The server configures no slot for the reward position.
        TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("slots").remove("rewardVideo")
        awaitAdConfig { HttpManager.loadAdConfig() }
        jsCallsAsync("callNativeVideoWithEcpm", """{"origin":"box","position":1}""")
        val answer = nextAnswer("nativeCallbackJs")
        assertEquals("callNativeVideoWithEcpm", answer.getString("function"))
        assertEquals("fail", answer.getJSONObject("params").getString("result"))
        assertTrue(TestBackend.requestsTo("/look/ad/video").isEmpty())

        // GameHandler lays the start cover over the game's content when the game page opens.
        val content = game.findViewById<ViewGroup>(android.R.id.content)
        val cover = content.getChildAt(content.childCount - 1)
        assertEquals(View.VISIBLE, cover.visibility)
        jsCallsAsync("hideLoading", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, cover.visibility)
    }

    @Test
    fun deviceInfoCallAnswersWithTheUserAndLockState() {
        TestBackend.server.product("cydd").addProperty("lock", 1)
        startApp()
        val info = JSONObject(Cocos2dxJavascriptJavaBridge.callStaticMethod(g5, "callNative",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", "listDeviceInfo", "") as String)
        assertEquals(user, info.getString("accessKey"))
        assertEquals("com.hndk.cydd", info.getString("pkg"))
        assertEquals(1, info.getInt("isLock"))
    }

    /** A tap on [close] of the insert shown in the ad [layer] hides the layer; the game's frame keeps its views. */
    private fun tapOnCloseHidesTheLayerAndLeavesTheGameFrame(layer: ViewGroup, close: View) {
        val frame = game.frameLayout
        val frameViews = (0 until frame.childCount).map { frame.getChildAt(it) }
        assertEquals(View.VISIBLE, layer.visibility)
        close.performClick()
        assertEquals(View.GONE, layer.visibility)
        assertEquals(frameViews, (0 until frame.childCount).map { frame.getChildAt(it) })
    }

    @Test
    fun insertAdCallShowsTheAdInTheGameContainerAfterTheSkippedCallsUntilClosed() {
        // The server's game insert position: a Pangle feed slot first, one call skipped; the app's start takes both.
        val product = TestBackend.server.product("cydd")
        product.getAsJsonObject("adSdk").getAsJsonObject("slots").getAsJsonArray("g5.insert")
            .get(0).asJsonObject.addProperty("adType", 1002)
        product.getAsJsonObject("config").getAsJsonObject("g5").addProperty("insertSkipTimes", 1)
        startApp()
        val layer = NativeCallJs.G5.frameLayout!!
        val images = game.findViewById<ViewGroup>(R.id.image_container)
        val empty = images.childCount

        jsCallsAsync("alertInsertAd", "")
        jsCallsAsync("alertInsertAd", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(empty, images.childCount)

        jsCallsAsync("alertInsertAd", "")
        shadowOf(Looper.getMainLooper()).idle()
        // The network's own ad view, laid into the game's ad container.
        assertEquals(empty + 1, images.childCount)

        tapOnCloseHidesTheLayerAndLeavesTheGameFrame(layer, game.findViewById(R.id.iv_close))
    }

    @Test
    fun drawInsertsOfPangleAndKuaishouCloseByTheirCloseControl() {
        val adSdk = TestBackend.server.product("cydd").getAsJsonObject("adSdk")
        val slots = adSdk.getAsJsonObject("slots").getAsJsonArray("g5.insert")
        slots[0].asJsonObject.addProperty("adType", 1005)
        awaitAdConfig { HttpManager.loadAdConfig() }
        showInsertNowAndCloseIt(1005)
        // Pangle and GDT switched off: the position's Kuaishou slot, a draw one.
        for (net in listOf("TT", "GDT")) adSdk.getAsJsonObject("networks").getAsJsonObject(net).addProperty("open", false)
        slots[2].asJsonObject.addProperty("adType", 1020)
        awaitAdConfig { HttpManager.loadAdConfig() }
        showInsertNowAndCloseIt(1020)
    }

    /** The game's alertInsertAdNow shows [adType] (the app's own exposure stat says so); the draw view's close closes it. */
    private fun showInsertNowAndCloseIt(adType: Int) {
        val layer = NativeCallJs.G5.frameLayout!!
        jsCallsAsync("alertInsertAdNow", "")
        shadowOf(Looper.getMainLooper()).idle()
        val shown = SensorsDataAPI.sharedInstance().trackedEvents.last {
            it.name == MStatEvent.AD_LOAD_STATISTICS && it.properties.optInt("extend2") == 4
        }
        assertEquals(adType.toString(), shown.properties.getString("extend3"))
        val close = ArrayList<View>().also { layer.findViewsWithText(it, "close", View.FIND_VIEWS_WITH_TEXT) }
        tapOnCloseHidesTheLayerAndLeavesTheGameFrame(layer, close.single())
    }
}
