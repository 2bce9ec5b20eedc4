package com.velvidex.b.base.js

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.util.Base64
import com.meltezo.adsdkgroup.loader.HttpManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velvidex.app.VariantApp
import com.velvidex.b.base.AboutActivity
import com.velvidex.b.base.ad.awaitAdConfig
import com.velvidex.base.business.wechat.resetWeChatHandle
import com.velvidex.base.business.base.BaseSdk
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.StepLogin
import com.velvidex.base.business.enter.after.StepRegisterGuest
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.net.request.startBackend
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.stat.MStatEvent
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend
import testsupport.waitFor
import java.lang.ref.WeakReference

/**
 * The g1 game's calls into native code (JsCallNative.G1710, also used by g7 and g10), made as the engine makes them on
 * the game page the app opens for a g1 config, and the answers the engine is handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VariantApp::class)
class JsBridgeG1710Test {
    private val g1710 = "com/velvidex/b/base/js/call/JsCallNative\$G1710"
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var game: AppActivity
    private lateinit var user: String

    @Before
    fun setUp() {
        VariantApp.group = "g1"
        startBackend()
        // Consent given (stats and device ids set up), then the guest StepRegisterGuest registers and keeps, up to the
        // login page, then StepAdSdkInit as a guest login leaves it: the g1 config, the ad SDK with its server config,
        // and the game page.
        var consented = false
        BaseSdk.initAfterPrivacy(object : MCallBackProcess {
            override fun onProcessComplete() { consented = true }
        })
        waitFor("post-consent init") { consented }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StepRegisterGuest(WeakReference(host)).doStep()
        waitFor("login page") { shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        user = AppCache.User.getAccesskey()
        awaitAdConfig { StepLogin.onLoginSuccess(WeakReference(host), true) }
        waitFor("game page") { shadowOf(app).peekNextStartedActivity()?.component?.className == AppActivity::class.java.name }
        assertEquals(1, TestBackend.requestsTo("/bubuduo-cydd/app/common").size)
        game = Robolectric.buildActivity(AppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
    }

    @After
    fun tearDown() {
        VariantApp.group = "g5"
    }

    private fun jsCalls(method: String, vararg args: String) {
        Cocos2dxJavascriptJavaBridge.callStaticMethod(g1710, method,
            "(" + "Ljava/lang/String;".repeat(args.size) + ")V", *args)
    }

    /** The next script handed to the engine, as the string argument of cc.NativeUtils.<function>("…"). */
    private fun nextAnswer(function: String): String {
        waitFor("an answer to $function") { Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().isNotEmpty() }
        val script = Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().first()
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
        val prefix = "cc.NativeUtils.$function("
        assertTrue(script, script.startsWith(prefix))
        return JSONObject("{\"a\":${script.removePrefix(prefix).removeSuffix(")")}}").getString("a")
    }

    private fun nextResult(function: String) = JSONObject(nextAnswer(function)).getString("result")

    @Test
    fun screenAdWithGdtOffShowsPanglesScreenAdAndAnswersExposureThenClose() {
        // The server switches GDT off: the screen ad's position (the common config's "insert") falls to its Pangle slot.
        TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("networks").getAsJsonObject("GDT")
            .addProperty("open", false)
        awaitAdConfig { HttpManager.loadAdConfig() }
        jsCalls("showScreenAds", """{"posName":"sign"}""")
        waitFor("the screen ad's close") { Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().size == 3 }
        val results = Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().map {
            JSONObject(JSONObject("{\"a\":${it.substringAfter("screenAdsCallBack(").removeSuffix(")")}}").getString("a")).getString("result")
        }
        assertEquals(listOf("success", "exposure", "screen_close"), results)
        val shown = SensorsDataAPI.sharedInstance().trackedEvents
            .last { it.name == MStatEvent.AD_LOAD_STATISTICS && it.properties.getInt("extend2") == 4 }
        assertEquals("1061", shown.properties.getString("extend3"))
    }

    @Test
    fun screenAdWithoutASlotAnswersError() {
        // The server's config no longer names slots for the screen ad's position (the common config's "insert").
        TestBackend.server.product("cydd").getAsJsonObject("adSdk").getAsJsonObject("slots").remove("insert")
        awaitAdConfig { HttpManager.loadAdConfig() }
        jsCalls("showScreenAds", """{"posName":"sign"}""")
        assertEquals("error", nextResult("screenAdsCallBack"))
    }

    @Test
    fun merchantTransferGoesToWeChatAndKeepsTheOrder() {
        resetWeChatHandle()
        jsCalls("callNativeWechatPay", """{"machId":"m-1","packageId":"p=1","serOrderId":"o-1"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.hndk.cydd.wxapi.WXEntryActivity", shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("o-1", MStore.getString("serOrderId"))
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().isEmpty())

        // Without a merchant the call is dropped.
        jsCalls("callNativeWechatPay", """{"packageId":"p=1"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun loginOpensTheLoginPageAndAnswersSuccess() {
        Cocos2dxJavascriptJavaBridge.callStaticMethod(g1710, "loginWeChat", "()V")
        assertEquals("success", nextResult("wechartLoginCallback"))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun webViewOpensTheBrowserOnTheUrl() {
        jsCalls("openWebView", """{"url":"https://h5.example/rule","hideNavBar":1}""")
        assertEquals("success", nextResult("openWebViewCallback"))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("https://h5.example/rule", browser.getStringExtra(BrowserActivity.AD_URL))
        assertTrue(browser.getBooleanExtra(BrowserActivity.HIDE_NAVBAR, false))
    }

    @Test
    fun nativeRoutesOpenTheirPages() {
        jsCalls("openNativeView", """{"url":"ne://agreement"}""")
        assertEquals("success", nextResult("openNativeViewCallback"))
        assertEquals(MUrlGet.userAgreementUrl(), shadowOf(app).nextStartedActivity.getStringExtra(BrowserActivity.AD_URL))

        jsCalls("openNativeView", """{"url":"ne://about"}""")
        assertEquals("success", nextResult("openNativeViewCallback"))
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun commentInfoAnswersTheUserAndDeviceAndHidesTheStartCover() {
        Cocos2dxJavascriptJavaBridge.callStaticMethod(g1710, "getCommentInfo", "()V")
        val info = JSONObject(nextAnswer("cocosInitCallback"))
        assertEquals(user, info.getString("accessKey"))
        assertEquals(TestBackend.server.users[user]!!.id.toString(), info.getString("userId"))
        assertEquals("com.hndk.cydd", info.getString("pkg"))
        assertEquals("production", info.getString("env"))
        // GameHandler lays the start cover over the game's content when the game page opens.
        val content = game.findViewById<ViewGroup>(android.R.id.content)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, content.getChildAt(content.childCount - 1).visibility)
    }

    @Test
    fun rsaAnswersTheDataEncryptedWithTheGamesKey() {
        jsCalls("rsaService", """{"data":"1459_45"}""")
        // One block of the 512-bit key, URL-safe base64.
        assertEquals(64, Base64.decode(nextAnswer("RsaCallback"), Base64.URL_SAFE).size)

        jsCalls("rsaService", "{}")
        assertEquals("", nextAnswer("RsaCallback"))
    }

    @Test
    fun sensorHitGoesToBothStatSystems() {
        jsCalls("sensorHit", """{"event":"sign_click","paramJson":{"page_name":"sign","element_name":"btn"}}""")
        val events = SensorsDataAPI.sharedInstance().trackedEvents
        val click = events.last { it.name == "AppClick" }.properties
        assertEquals("sign", click.getString("page_name"))
        assertEquals("btn", click.getString("element_name"))
        val js = events.last { it.name == MStatEvent.JS_STAT }.properties
        assertEquals("sign_click", js.getString("extend1"))
        assertEquals("btn", JSONObject(js.getString("extend2")).getString("element_name"))
    }

    @Test
    fun businessMethodsToastAndVibrate() {
        jsCalls("businessMethod", """{"function":"showToast","parameter":{"content":"已领取"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已领取", ShadowToast.getTextOfLatestToast())

        jsCalls("businessMethod", """{"function":"vibrate","parameter":{"duration":120,"amplitude":200}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val vibrator = shadowOf(game.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        assertEquals(120L, vibrator.milliseconds)
    }
}
