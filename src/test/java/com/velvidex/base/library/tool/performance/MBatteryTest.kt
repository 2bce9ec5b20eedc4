package com.velvidex.base.library.tool.performance

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MBatteryTest {

    @Test
    fun registeredReceiverReadsBatteryBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        MBattery.registerReceiver(app)
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 30)
            .putExtra(BatteryManager.EXTRA_SCALE, 60)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50f, MBattery.batteryLevel, 0.001f)
        assertEquals(31.5f, MBattery.batteryTemperature, 0.001f)
        assertTrue(MBattery.batteryIsCharging)
    }
}
