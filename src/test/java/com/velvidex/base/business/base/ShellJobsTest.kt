package com.velvidex.base.business.base

import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velvidex.app.MainActivity
import com.velvidex.base.R
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.privacy.PrivacyDialog
import com.velvidex.base.business.utlis.MAppUseTimeUtils
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.stat.MStat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.TestBackend
import testsupport.waitFor
import java.time.Duration

/** The shell's background jobs as the app's start and its privacy step run them: stats queue, ids, heartbeat, server time. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private val statInited = MStat::class.java.getDeclaredField("statInited").apply { isAccessible = true }
    private var statInitedBefore = false

    @Before
    fun setUp() {
        TestBackend.start()
        NetHost.currentHostSuffix = TestBackend.suffix
        // A new process: the stat SDK is not started and holds no queued events (statics outlive a test here).
        statInitedBefore = statInited.getBoolean(null)
        statInited.setBoolean(null, false)
        MStat.beforeInitStatDataList.clear()
    }

    /** Later tests in this class loader find the stat SDK as they would have without this one. */
    @After
    fun tearDown() {
        statInited.setBoolean(null, statInitedBefore || statInited.getBoolean(null))
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun tracked() = SensorsDataAPI.sharedInstance()?.trackedEvents.orEmpty()

    /** First run up to the privacy dialog, then agreement, until the guest reaches the login page. */
    private fun launchAndAgree(beforeAgreeing: () -> Unit = {}) {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("privacy dialog") { dialog() is PrivacyDialog }
        beforeAgreeing()
        Thread.sleep(850) // DoubleClick drops a tap within 800 ms of the last one.
        assertTrue(dialog()!!.findViewById<android.view.View>(R.id.tv_agree).performClick())
        waitFor("login page") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun statsHitBeforeConsentWaitThenGoOutFiveSecondsAfterIt() {
        val sentBefore = tracked().size
        // The lock-one step's start is hit before consent.
        val lockOneStart = { tracked().drop(sentBefore).firstOrNull { it.properties.optString("extend1") == "步骤[StepLockOne]开始" } }
        launchAndAgree {
            assertTrue(MStat.beforeInitStatDataList.isNotEmpty())
            assertNull(lockOneStart())
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(MStat.beforeInitStatDataList.isEmpty())
        // It goes out with the defaults filled in at send time.
        val step = lockOneStart()!!
        assertEquals("cydd", step.properties.getString("product"))
        assertTrue(step.flushed)
    }

    @Test
    fun deviceIdsAreReadAfterConsentAndSentWithLockTwo() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        launchAndAgree()
        assertEquals("a1b2c3d4", MDevice.getAndroidId())
        // No OAID service on this host: the tries run out and the chain goes on with a blank OAID.
        assertEquals("", MDevice.getOaid())
        val lockTwo = TestBackend.requestsTo("/safe/adrd/lc").single()
        assertTrue(lockTwo.body, "androidId=a1b2c3d4&" in lockTwo.body)
        assertEquals("a1b2c3d4", lockTwo.headers["androidid"])
    }

    @Test
    fun lockOneAnswerSetsTheClockToTheServers() {
        // The device clock was a minute off the server's earlier; the server's time now agrees with this host's.
        MTime.setTimeInterval(60_000)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("privacy dialog") { dialog() is PrivacyDialog }
        assertEquals(0L, MTime.getTimeInterval())
    }

    @Test
    fun heartbeatReportsAMinuteOfUseWhileInForeground() {
        // The app's start: its page in the foreground, the stat SDK started on consent.
        launchAndAgree()
        val sentBefore = tracked().size
        MAppUseTimeUtils.reportAppUseTimePeriodic()
        waitFor("AppUse") { tracked().drop(sentBefore).any { it.name == "AppUse" } }
        assertEquals(60000L, tracked().drop(sentBefore).first { it.name == "AppUse" }.properties.getLong("minus"))
    }
}
