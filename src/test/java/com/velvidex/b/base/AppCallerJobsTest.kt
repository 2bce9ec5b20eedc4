package com.velvidex.b.base

import android.app.Dialog
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.velvidex.app.MainActivity
import com.velvidex.app.VariantApp
import com.velvidex.b.base.clip.LoadClipAd
import com.velvidex.b.base.dialog.RealNameAuthDialog
import com.velvidex.b.base.dialog.RealNameTipDialog
import com.velvidex.b.base.dialog.UnRegisterConfirmDialog
import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.request.startBackend
import com.velvidex.base.library.tool.MStore
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor
import java.time.Duration

/** Server calls the app makes from its own screens: real-name check, account cancel, clip material. */
@RunWith(RobolectricTestRunner::class)
class AppCallerJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val user = "k-returning"

    /** A returning user: known to the server, key stored, privacy terms agreed before. */
    @Before
    fun setUp() {
        startBackend()
        returningUser(user)
    }

    @After
    fun tearDown() {
        VariantApp.flavor = "toufang"
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The app's start (its lock checks included) up to the game page it opens. */
    private fun openGame(): AppActivity {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("game page") { shadowOf(app).peekNextStartedActivity()?.component?.className == AppActivity::class.java.name }
        return Robolectric.buildActivity(AppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun lockOnServer() = TestBackend.server.product("cydd").addProperty("lock", 1)

    @Test
    fun lockedGamePageAsksForRealNameAndTheServerKeepsIt() {
        lockOnServer()
        openGame()
        // The check runs 3 s after the game page first goes idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("real-name tip") { dialog() is RealNameTipDialog }
        val tip = dialog()!!
        assertEquals(tip.context.getString(R.string.first_content1), tip.findViewById<TextView>(R.id.tv_privacy_content).text.toString())
        tip.findViewById<android.view.View>(R.id.tv_agree_continue).performClick()
        val auth = dialog() as RealNameAuthDialog
        auth.findViewById<EditText>(R.id.editText_name).setText("张三")
        auth.findViewById<EditText>(R.id.editText_id_card).setText("110105199003071239")
        auth.findViewById<android.view.View>(R.id.tv_agree_continue).performClick()
        waitFor("auth answer") { !auth.isShowing }
        assertEquals("110105199003071239", TestBackend.server.users[user]!!.idNumber)
        assertTrue(MStore.getBoolean("has_show_real_name_toast", false))
    }

    @Test
    fun verifiedMinorIsShownThePlayTimeRule() {
        TestBackend.server.users[user]!!.apply { idNumber = "110105201503071234"; adult = false }
        lockOnServer()
        openGame()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("real-name tip") { dialog() is RealNameTipDialog }
        val text = dialog()!!.findViewById<TextView>(R.id.tv_privacy_content).text.toString()
        assertTrue(text, text.contains("由于您是未成年"))
    }

    @Test
    fun refusedCancelKeepsTheUserAndTheGame() {
        val game = openGame()
        TestBackend.server.users.remove(user)
        JsCallNative.G1710.openNativeView("""{"url":"ne://write_off"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = dialog() as UnRegisterConfirmDialog
        confirm.findViewById<CheckBox>(R.id.check_box).isChecked = true
        confirm.findViewById<android.view.View>(R.id.tv_right).performClick()
        waitFor("cancel answer") { ShadowToast.getTextOfLatestToast()?.startsWith("注销失败") == true }
        assertEquals(user, AppCache.User.getAccesskey())
        assertFalse(game.isFinishing)
    }

    @Test
    @Config(application = VariantApp::class)
    fun clipBuildLoadsClipMaterialWhenEnteringTheGame() {
        VariantApp.flavor = "clip"
        VariantApp.group = "g5"
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("clip material") { TestBackend.requestsTo("/videoMaterial/getRandomVideo").isNotEmpty() }
        val urls = TestBackend.server.data.getAsJsonArray("clips").map { it.asJsonObject["videoUrl"].asString }
        waitFor("cached clip") { LoadClipAd.instance().getCacheVideo()?.videoUrl in urls }
    }
}
