package com.velvidex.base.business.base

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.velvidex.app.App
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.performance.MBattery
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class BaseAppTest {

    @Test
    fun onCreateSetsGlobalsStoreAndBatteryReceiver() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, BaseApp.instance)
        assertEquals("cydd", BaseApp.appInfo.product())
        // MMKV was initialised, so the store persists.
        MStore.putString("k", "v")
        assertEquals("v", MStore.getString("k"))
        // The battery receiver was registered by onCreate.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20f, MBattery.batteryLevel, 0.001f)
    }

    @Test
    @Config(application = TestApp::class)
    fun foregroundTrackingAsksForHotSplashWithBackgroundTime() {
        val app = RuntimeEnvironment.getApplication() as TestApp
        val controller = Robolectric.buildActivity(Activity::class.java).create().start()
        assertTrue(BaseApp.isAppForeground)
        assertSame(controller.get(), BaseApp.topActivity)
        assertEquals(1, app.hotSplashRequests.size)

        controller.stop()
        assertFalse(BaseApp.isAppForeground)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
        controller.start()
        assertTrue(BaseApp.isAppForeground)
        assertEquals(90_000L, app.hotSplashRequests.last())
    }
}
