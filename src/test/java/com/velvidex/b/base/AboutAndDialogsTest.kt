package com.velvidex.b.base

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.velvidex.app.MainActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.net.request.startBackend
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor
import java.time.Duration

/** What the game page opens besides the clip screens: About, the relogin and unregister dialogs. */
@RunWith(RobolectricTestRunner::class)
class AboutAndDialogsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var game: AppActivity
    private val user = "k-returning"

    /** A returning user's start up to the game page it opens. */
    @Before
    fun setUp() {
        startBackend()
        returningUser(user)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("game page") { shadowOf(app).peekNextStartedActivity()?.component?.className == AppActivity::class.java.name }
        game = Robolectric.buildActivity(AppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun g5Calls(function: String) = Cocos2dxJavascriptJavaBridge.callStaticMethod("com/velvidex/b/base/js/call/JsCallNative\$G5",
        "callNativeWithCallbackAsync", "(Ljava/lang/String;Ljava/lang/String;)V", function, "").also { idle() }

    private fun opensNativeView(url: String) = Cocos2dxJavascriptJavaBridge.callStaticMethod("com/velvidex/b/base/js/call/JsCallNative\$G1710",
        "openNativeView", "(Ljava/lang/String;)V", """{"url":"$url"}""").also { idle() }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    @Test
    fun aboutShowsTheAppAndABackControlThatCloses() {
        opensNativeView("ne://about")
        val intent = shadowOf(app).nextStartedActivity
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        idle()
        assertEquals(BaseApp.appInfo.appName(), about.findViewById<TextView>(R.id.about_app_name).text.toString())
        assertEquals("版本号：${BaseApp.appInfo.appVersion()}", about.findViewById<TextView>(R.id.about_app_version).text.toString())
        assertEquals(BaseApp.appInfo.companyName(), about.findViewById<TextView>(R.id.about_company).text.toString())

        val back = about.findViewById<View>(R.id.img_back)
        assertTrue(minOf(back.width, back.height) >= 24 * app.resources.displayMetrics.density)
        back.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun expiredTokenDialogLogsOutAndOpensLogin() {
        g5Calls("tokenExpired")
        dialog().findViewById<View>(R.id.bt_relogin).performClick()
        assertFalse(AppCache.User.isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(game.isFinishing)
    }

    @Test
    fun unregisterAsksForTheTickThenCancelsTheAccountOnTheServer() {
        opensNativeView("ne://write_off")
        val dialog = dialog()
        // The two choices read apart: the gap between the words "取消" and "确认注销".
        val cancel = dialog.findViewById<TextView>(R.id.tv_left)
        val confirm = dialog.findViewById<TextView>(R.id.tv_right)
        val cancelEnd = cancel.left + cancel.totalPaddingLeft + cancel.layout.getLineRight(0)
        val confirmStart = confirm.left + confirm.totalPaddingLeft + confirm.layout.getLineLeft(0)
        assertTrue("gap ${confirmStart - cancelEnd}", confirmStart - cancelEnd >= 24)

        confirm.performClick()
        assertEquals("请先勾选同意注销须知", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<CheckBox>(R.id.check_box).isChecked = true
        confirm.performClick()
        waitFor("cancel answer") { game.isFinishing }
        assertFalse(TestBackend.server.users.containsKey(user))
        assertEquals("", AppCache.User.getAccesskey())
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
    }
}
