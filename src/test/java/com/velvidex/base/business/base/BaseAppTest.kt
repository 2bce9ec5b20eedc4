package com.velvidex.base.business.base

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.velvidex.app.App
import com.velvidex.base.library.tool.performance.MBattery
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

@RunWith(RobolectricTestRunner::class)
class BaseAppTest {

    @Test
    fun onCreateSetsGlobalsAndBatteryReceiver() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, BaseApp.instance)
        assertEquals("cydd", BaseApp.appInfo.product())
        // The battery receiver was registered by onCreate: level against scale, tenths of a degree, full counts as charging.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50f, MBattery.batteryLevel, 0.001f)
        assertEquals(31.5f, MBattery.batteryTemperature, 0.001f)
        assertTrue(MBattery.batteryIsCharging)
    }

    @Test
    fun foregroundTrackingFollowsActivities() {
        val controller = Robolectric.buildActivity(Activity::class.java).create().start()
        assertTrue(BaseApp.isAppForeground)
        assertSame(controller.get(), BaseApp.topActivity)
        controller.stop()
        assertFalse(BaseApp.isAppForeground)
        controller.start()
        assertTrue(BaseApp.isAppForeground)
    }
}
