package com.velvidex.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.meltezo.adsdkgroup.AdSDK
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvidex.base.R
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.enter.after.login.LoginHintDialog
import com.velvidex.base.business.privacy.PrivacyDialog
import com.velvidex.base.business.privacy.PrivacyDialogConfirm
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.wechat.resetWeChatHandle
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import com.velvidex.base.library.tool.MStore
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.call.NativeCallJs
import com.tencent.bugly.crashreport.CrashReport
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor

/**
 * The launch path as the manifest joins it: App, MainActivity and the steps it hands on to, the login page, WeChat,
 * the group config, the ad SDK and the game page, against the local replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        NetHost.currentHostSuffix = TestBackend.suffix
        VariantApp.flavor = "toufang"
        VariantApp.privacyConfirm = false
        VariantApp.group = "g5"
        resetWeChatHandle()
    }

    /** Lets every pending network answer arrive, for checks that nothing more happens. */
    private fun settle() {
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun startedActivity(): Intent? = shadowOf(app).peekNextStartedActivity()

    private fun waitForStart(cls: Class<out Activity>, name: String = cls.name): Intent {
        waitFor(name) { startedActivity()?.component?.className == name }
        return shadowOf(app).nextStartedActivity
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun click(view: View) {
        tapGap()
        assertTrue(view.performClick())
    }

    /** DoubleClick drops a tap within 800 ms (wall clock) of the last one it let through. */
    private fun tapGap() {
        Thread.sleep(maxOf(0L, lastTap + 850 - System.currentTimeMillis()))
        lastTap = System.currentTimeMillis()
    }

    companion object {
        private var lastTap = 0L
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    /** Activities built here are destroyed after the test, so none stays registered for WeChat's answers. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    @After
    fun tearDown() {
        controllers.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun launch(): MainActivity = open(MainActivity::class.java)

    /** First run: the privacy dialog shows after lock one; agreeing hands on to lock two. */
    private fun launchAndAgree(): MainActivity {
        val main = launch()
        waitFor("privacy dialog") { dialog() is PrivacyDialog }
        click(dialog()!!.findViewById(R.id.tv_agree))
        return main
    }

    private fun openGamePage(intent: Intent): AppActivity = open(AppActivity::class.java, intent)

    /** The user id on the last stat that ended [step]. */
    private fun userIdInStatEnding(step: String): String = SensorsDataAPI.sharedInstance().trackedEvents
        .last { it.properties.optString("extend1") == "步骤[$step]结束" }.properties.getString("userId")

    /** Launches again and returns the user id that lock two's form then sends, once the launch reached [page]. */
    private fun userIdInNextLockTwo(page: Class<out Activity>): String {
        val before = TestBackend.requestsTo("/safe/adrd/lc").size
        launch()
        waitForStart(page)
        val form = TestBackend.requestsTo("/safe/adrd/lc").drop(before).single().body
        return backend.Backend.parseParams(form, false)["userId"]!!
    }

    @Test
    fun consentOnFirstRunInitsSdksAndGoesOn() {
        val main = launch()
        waitFor("privacy dialog") { dialog() is PrivacyDialog }
        assertEquals(1, TestBackend.requestsTo("/sf/adfg").size)
        val privacy = dialog()!!
        // The agreement link in the hint opens the in-app browser.
        val hint = privacy.findViewById<TextView>(R.id.tv_privacy_hint)
        val links = (hint.text as Spanned).getSpans(0, hint.text.length, ClickableSpan::class.java)
        tapGap()
        links.first().onClick(hint)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals(MUrlGet.userAgreementUrl(), browser.getStringExtra(BrowserActivity.AD_URL))

        click(privacy.findViewById(R.id.tv_agree))
        waitForStart(LoginActivity::class.java)
        // initAfterPrivacy ran (its callback is what starts lock two), then lock two, then guest registration.
        assertTrue(CrashReport.isInitialized())
        assertEquals(1, TestBackend.requestsTo("/safe/adrd/lc").size)
        assertTrue(main.isFinishing)

        // The next start asks no more.
        val before = ShadowDialog.getShownDialogs().size
        launch()
        waitForStart(LoginActivity::class.java)
        assertEquals(2, TestBackend.requestsTo("/safe/adrd/lc").size)
        assertEquals(before, ShadowDialog.getShownDialogs().size)
    }

    @Test
    @Config(application = VariantApp::class)
    fun refusalAsksAgainThenCloses() {
        VariantApp.privacyConfirm = true
        val main = launch()
        waitFor("privacy dialog") { dialog() is PrivacyDialog }
        click(dialog()!!.findViewById(R.id.tv_disagree))
        waitFor("second chance") { dialog() is PrivacyDialogConfirm }
        click(dialog()!!.findViewById(R.id.tv_disagree))
        assertTrue(main.isFinishing)
        settle()
        assertTrue(TestBackend.requestsTo("/safe/adrd/lc").isEmpty())
        assertTrue(MStore.getBoolean("app_first_open", true))
    }

    @Test
    fun unlockedAnswerShowsBAndRegistersGuest() {
        val main = launchAndAgree()
        waitForStart(LoginActivity::class.java)
        assertFalse(AppCache.Lock.lockOne)
        assertEquals(View.VISIBLE, main.findViewById<View>(com.velvidex.app.R.id.view_b_bg).visibility)
        assertEquals(View.GONE, main.findViewById<View>(com.velvidex.app.R.id.view_a_bg).visibility)
        // StepBStart → StepRegisterGuest: the server's new guest key is kept as the temporary key.
        val key = AppCache.User.getAccesskey()
        assertTrue(TestBackend.server.users.containsKey(key))
        assertFalse(AppCache.User.isLogin())
    }

    @Test
    @Config(application = VariantApp::class)
    fun lockedAnswerOnMarketBuildShowsA() {
        VariantApp.flavor = "market"
        TestBackend.server.product("cydd").addProperty("lock", 1)
        val main = launchAndAgree()
        waitFor("lock two's answer") { AppCache.Lock.lockTwo }
        settle()
        assertTrue(AppCache.Lock.lockOne)
        assertTrue(AppCache.Lock.lockTwo)
        assertEquals(View.VISIBLE, main.findViewById<View>(com.velvidex.app.R.id.view_a_bg).visibility)
        assertEquals(View.GONE, main.findViewById<View>(com.velvidex.app.R.id.view_b_bg).visibility)
        // The A page (LibA, not in this build) takes over: no B chain, no registration, no login page.
        assertTrue(TestBackend.requestsTo("/bp/user/register").isEmpty())
        assertNull(startedActivity())
    }

    @Test
    fun registeredGuestsIdReachesStatsAndLockTwo() {
        launchAndAgree()
        waitForStart(LoginActivity::class.java)
        val id = TestBackend.server.users[AppCache.User.getAccesskey()]!!.id.toString()
        assertEquals(id, userIdInStatEnding("StepRegisterGuest"))
        assertEquals(id, userIdInNextLockTwo(LoginActivity::class.java))
    }

    @Test
    fun weChatAccountsIdReachesStatsAndLockTwo() {
        // The WeChat account belongs to an earlier user: the bind answers that user, whose id replaces the guest's.
        TestBackend.server.users["k-wx"] = backend.Backend.User(99, "k-wx").apply { openId = WXAPIFactory.simulatedOpenId(app) }
        launchAndAgree()
        val login = open(LoginActivity::class.java, waitForStart(LoginActivity::class.java))
        click(login.findViewById(R.id.wechat_login))
        open(WXEntryActivity::class.java, waitForStart(WXEntryActivity::class.java, "com.hndk.cydd.wxapi.WXEntryActivity"))
        waitForStart(AppActivity::class.java)
        assertEquals("k-wx", AppCache.User.getAccesskey())
        assertEquals("99", userIdInStatEnding("StepBindWechat"))
        assertEquals("99", userIdInNextLockTwo(AppActivity::class.java))
    }

    @Test
    fun weChatLoginBindsAndReachesGamePage() {
        launchAndAgree()
        val login = open(LoginActivity::class.java, waitForStart(LoginActivity::class.java))
        val guestKey = AppCache.User.getAccesskey()
        assertTrue(login.findViewById<CheckBox>(R.id.checkbox_login).isChecked)

        click(login.findViewById(R.id.wechat_login))
        // WeChat answers through the package's wxapi alias.
        val wx = waitForStart(WXEntryActivity::class.java, "com.hndk.cydd.wxapi.WXEntryActivity")
        open(WXEntryActivity::class.java, wx)
        val game = waitForStart(AppActivity::class.java)

        // The server bound this install's WeChat account to the guest, whose key is now the formal one.
        assertTrue(AppCache.User.isLogin())
        assertEquals(guestKey, AppCache.User.getAccesskey())
        assertEquals(WXAPIFactory.simulatedOpenId(app), TestBackend.server.users[guestKey]!!.openId)
        assertEquals(guestKey, AdSDK.instance().accessKey)
        assertTrue(login.isFinishing)
        openGamePage(game)
    }

    @Test
    @Config(application = VariantApp::class)
    fun guestLoginOnReviewBuildReachesGamePage() {
        // A review build's login button signs in as guest, its consent box starts unticked.
        VariantApp.flavor = "shenhe"
        TestBackend.server.product("cydd").getAsJsonObject("config").getAsJsonObject("g5")
            .getAsJsonObject("androidAdConf").addProperty("ttAppId", "5000777")
        launchAndAgree()
        val login = open(LoginActivity::class.java, waitForStart(LoginActivity::class.java))
        assertFalse(login.findViewById<CheckBox>(R.id.checkbox_login).isChecked)

        click(login.findViewById(R.id.wechat_login))
        waitFor("login hint") { dialog() is LoginHintDialog }
        click(dialog()!!.findViewById(R.id.tv_agree))
        assertTrue(login.findViewById<CheckBox>(R.id.checkbox_login).isChecked)
        val intent = waitForStart(AppActivity::class.java)

        // Config from the server is cached, the ad SDK group was set up with it, the guest stays anonymous.
        assertEquals("5000777", AppCache.Group.data.adIds.ttAppId)
        assertEquals("5000777", AdSDK.instance().ttAppId)
        assertEquals(1, MStore.getInt("key_open_app_times"))
        assertFalse(AppCache.User.isLogin())
        assertTrue(TestBackend.requestsTo("/bp/user/bindOrLoginByWechat").isEmpty())

        // The game page hosts GameHandler; native-to-JS calls reach the engine as cc.NativeUtils calls.
        val game = openGamePage(intent)
        assertSame(game, GameHandler.gameActivity)
        assertNotNull(game.findViewById<View>(com.velvidex.b.base.R.id.ad_container))
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
        NativeCallJs.G5.callGameReload()
        shadowOf(Looper.getMainLooper()).idle()
        val js = Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().single()
        assertTrue(js, js.startsWith("cc.NativeUtils.nativeCallbackJs(\"") && "gameReload" in js)
    }

    @Test
    fun failedRegistrationStopsWithToast() {
        TestBackend.server.product("cydd").addProperty("registerClosed", true)
        launchAndAgree()
        waitFor("registration answer") { ShadowToast.getTextOfLatestToast() != null }
        settle()
        assertEquals("接口请求失败 请退出app重试", ShadowToast.getTextOfLatestToast())
        assertEquals("", AppCache.User.getAccesskey())
        assertNull(startedActivity())
    }

    @Test
    fun savedKeySkipsRegistration() {
        returningUser()
        launch()
        waitForStart(AppActivity::class.java)
        assertTrue(TestBackend.requestsTo("/bp/user/register").isEmpty())
        assertEquals(1, TestBackend.requestsTo("/shua-cydd/app/common").size)
    }
}
