package com.velvidex.b.base.js

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.meltezo.adsdkgroup.loader.HttpManager
import com.velvidex.b.base.ad.awaitAdConfig
import com.velvidex.b.base.ad.base.AdVideo
import com.velvidex.b.base.ad.clearAdCaches
import com.velvidex.b.base.ad.initAdSdkFromNetworkThread
import com.velvidex.b.base.R
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.net.request.callNet
import com.velvidex.base.business.net.request.startBackend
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
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend

/** The g5 game's calls into native code, made as the engine makes them, and the answers the engine is handed. */
@RunWith(RobolectricTestRunner::class)
class JsBridgeG5Test {
    private val g5 = "com/velvidex/b/base/js/call/JsCallNative\$G5"
    private lateinit var game: AppActivity
    private lateinit var user: String

    @Before
    fun setUp() {
        startBackend()
        user = callNet<UserRegister> { MNet.register(it) }.result!!.accessKey
        AppCache.User.saveAccesskey(user)
        // The ad SDK group fetches its server config from the local backend once it has its user property.
        awaitAdConfig { initAdSdkFromNetworkThread() }
        clearAdCaches()
        // A new process has watched no video yet (no 3 s cooldown from another test).
        AdVideo.lastCompleteMills = 0
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    private fun jsCallsAsync(function: String, params: String) {
        Cocos2dxJavascriptJavaBridge.callStaticMethod(g5, "callNativeWithCallbackAsync",
            "(Ljava/lang/String;Ljava/lang/String;)V", function, params)
    }

    /** The next script handed to the engine, as the payload of cc.NativeUtils.<function>("…"). */
    private fun nextAnswer(function: String): JSONObject {
        val deadline = System.currentTimeMillis() + 20_000
        while (Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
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
        AppCache.Lock.lockTwo = true
        val info = JSONObject(Cocos2dxJavascriptJavaBridge.callStaticMethod(g5, "callNative",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", "listDeviceInfo", "") as String)
        assertEquals(user, info.getString("accessKey"))
        assertEquals("com.hndk.cydd", info.getString("pkg"))
        assertEquals(1, info.getInt("isLock"))
    }

    @Test
    fun insertAdCallShowsTheAdInTheGameContainerAfterTheSkippedCallsUntilClosed() {
        // A Pangle feed slot for the game's insert position.
        TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("slots").getAsJsonArray("g5.insert")
            .get(0).asJsonObject.addProperty("adType", 1002)
        awaitAdConfig { HttpManager.loadAdConfig() }
        // The game's own insert position, from the app's common config.
        AppCache.Group.setData(callNet<CommonConfig> { MNet.getCommonConfig(it) }.result!!.copy(insertSkipTimes = 1))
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

        game.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(empty, images.childCount)
    }
}
