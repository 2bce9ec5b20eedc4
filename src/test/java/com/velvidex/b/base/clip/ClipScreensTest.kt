package com.velvidex.b.base.clip

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.b.base.R
import com.velvidex.app.MainActivity
import com.velvidex.app.VariantApp
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.net.request.startBackend
import com.velvidex.base.library.tool.MStore
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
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
import org.robolectric.shadows.ShadowPopupMenu
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor
import java.time.Duration

/** The clip screens the g5 game opens: payout banner, cash-out list, clip video and its "install complete" screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VariantApp::class)
class ClipScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var game: AppActivity

    /** The clip build's start for a returning user, up to the game page it opens. */
    @Before
    fun setUp() {
        startBackend()
        VariantApp.flavor = "clip"
        VariantApp.group = "g5"
        returningUser()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("game page") { shadowOf(app).peekNextStartedActivity()?.component?.className == AppActivity::class.java.name }
        Cocos2dxJavascriptJavaBridge.clearEvaluatedStrings()
        game = Robolectric.buildActivity(AppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @After
    fun tearDown() {
        VariantApp.flavor = "toufang"
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun jsCalls(function: String, params: String) {
        Cocos2dxJavascriptJavaBridge.callStaticMethod("com/velvidex/b/base/js/call/JsCallNative\$G5",
            "callNativeWithCallbackAsync", "(Ljava/lang/String;Ljava/lang/String;)V", function, params)
        idle()
    }

    /** The activity the app started last, created and shown. */
    private fun <T : Activity> opened(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** The banners laid over the game page, found by their text. */
    private fun banners(): List<View> = ArrayList<View>().also {
        game.findViewById<View>(android.R.id.content).findViewsWithText(it, "微信支付 收款到账", View.FIND_VIEWS_WITH_TEXT)
    }.map { it.parent as View }

    /** The clip videos the game entry loaded (initClipAppData), then the game's fakeVideo call. */
    private fun openClipVideo(): ClipVideoActivity {
        waitFor("clip videos") { LoadClipAd.instance().getCacheVideo() != null }
        jsCalls("fakeVideo", "")
        return opened(ClipVideoActivity::class.java)
    }

    private fun bounds(view: View) = IntArray(2).let {
        view.getLocationInWindow(it)
        Rect(it[0], it[1], it[0] + view.width, it[1] + view.height)
    }

    @Test
    fun fakeWithdrawDropsOneBannerPerPayoutAndKeepsEachAmount() {
        jsCalls("fakeWithdraw", """{"nums":2,"amount":1234}""")
        idle(500)
        assertEquals(2, banners().size)
        assertEquals("1234,1234", MStore.getString(ClipNotification.KEY_ALL_RECORD))
        idle(1700)
        assertEquals(0, banners().size)
    }

    @Test
    fun bannerTapListsThePayoutsInTheCashFontAndLongPressRemovesOne() {
        jsCalls("fakeWithdraw", """{"amount":1234}""")
        idle(300)
        jsCalls("fakeWithdraw", """{"amount":50000}""")
        idle(300)
        jsCalls("fakeWithdraw", """{"amount":300}""")
        idle(300)
        banners().last().performClick()
        val cash = opened(CashResultActivity::class.java)

        val list = cash.findViewById<RecyclerView>(R.id.recycler_cash)
        fun shownMoney() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_money) }
        val money = shownMoney()
        assertEquals(listOf("0.12", "5.00", "0.03"), money.map { it.text.toString() })
        assertEquals(app.resources.getFont(com.velvidex.base.R.font.cash), money[0].typeface)

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun remove(row: View) {
            row.performLongClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.remove_item))
        }
        remove(rows[0])
        assertEquals(2, list.adapter!!.itemCount)
        // The second row, removed before the list lays out again, is now the first.
        remove(rows[1])
        idle()
        assertEquals(listOf("0.03"), shownMoney().map { it.text.toString() })
        val scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedStrings()
        assertEquals(2, scripts.size)
        for (script in scripts) {
            assertTrue(script, script.startsWith("cc.NativeUtils.removeHis(") && script.contains("\\\"position\\\":0"))
        }

        // The back control is a placeholder that shows, and closes the list.
        val back = cash.findViewById<View>(R.id.iv_back)
        assertTrue(minOf(back.width, back.height) >= 24 * app.resources.displayMetrics.density)
        back.performClick()
        assertTrue(cash.isFinishing)
    }

    @Test
    fun clipVideoCountsDownThenShowsACloseControlThatCloses() {
        val video = openClipVideo()
        val time = video.findViewById<TextView>(R.id.tv_time)
        assertTrue(time.text.toString(), Regex("奖励将于\\d+秒后发放").matches(time.text))

        idle(31_000)
        assertEquals("", time.text.toString())
        assertTrue(time.width > 0 && time.height > 0)
        time.performClick()
        assertTrue(video.isFinishing)
    }

    @Test
    fun downloadedClipInstallsThenOffersFinishAndOpenApartAndOpenGoesToLogin() {
        val video = openClipVideo()
        val progress = video.findViewById<TextView>(R.id.tv_progress)
        progress.performClick()
        idle(3_100)
        assertEquals("点击安装", progress.text.toString())
        progress.performClick()

        val install = opened(ClipInstallActivity::class.java)
        val left = install.findViewById<View>(R.id.tv_left)
        val right = install.findViewById<View>(R.id.tv_right)
        assertFalse(left.isShown || right.isShown)
        idle(1_600)
        assertEquals("安装完成", install.findViewById<TextView>(R.id.tv_status).text.toString())
        val shown = listOf(R.id.iv_right, R.id.tv_status, R.id.tv_left, R.id.tv_right).map { install.findViewById<View>(it) }
        assertTrue(shown.all { it.isShown })
        for (i in shown.indices) for (j in i + 1 until shown.size) {
            assertFalse("${shown[i]} overlaps ${shown[j]}", Rect.intersects(bounds(shown[i]), bounds(shown[j])))
        }

        right.performClick()
        idle()
        assertTrue(install.isFinishing)
        assertEquals("cc.NativeUtils.restLoadCocos(\"\")", Cocos2dxJavascriptJavaBridge.getEvaluatedStrings().last())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
