package com.elravo.sdk.business

import android.hardware.Sensor
import android.os.Looper
import com.elravo.adn.extend.ShakeParams
import com.elravo.api.RequestInfo
import com.elravo.sdk.business.ad.AdProduct
import com.elravo.sdk.business.interact.InteractStrategyManager
import com.elravo.sdk.business.sensor.RotationSensorListener
import com.elravo.sdk.business.sensor.SensorParams
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class InteractAndSensorJobsTest {
    private fun item(tag: Int, id: String, frequency: Int, switch: String) = JSONObject().put("tag", tag).put("id", id)
        .put("condition", JSONObject().put("adn_ids", JSONArray().put(8)).put("frequency", frequency))
        .put("value", JSONObject().put("switch", switch))

    @Test
    fun slideAndGiftBoxSettingsComeFromTheirRealtimeItemsElseFromTheSlot() {
        val items = JSONArray().put(item(5, "gift-1", 4, "1")).put(item(2, "slide-1", 3, "0"))
        val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", "ia1").put("realtime_configs", items)))
        val ctx = ElravoTestContext.install(remote)
        val info = RequestInfo().apply { enableIFlowGiftBox = true; enableIflowSlitherControl = true }
        val engine = ElravoTestContext.engine(ctx, "ia1", info)
        val matched = ElravoTestContext.ad(engine, 8, "p8", 2.0).also { it.adProduct.put(AdProduct.KEY_CREATE_TYPE, 1) }
        val unmatched = ElravoTestContext.ad(engine, 3, "p3", 2.0).also { it.adProduct.put(AdProduct.KEY_CREATE_TYPE, 1) }

        InteractStrategyManager.getInstance()
        InteractStrategyManager.applyToAll(engine, listOf(matched, unmatched))

        fun settings(p: AdProduct) = listOf(
            p.get<Any?>(AdProduct.KEY_GIFT_BOX_ENABLED, null), p.get<Any?>(AdProduct.KEY_GIFT_BOX_INTERVAL, null), p.get<Any?>(AdProduct.KEY_GIFT_BOX_CONFIG_ID, null),
            p.get<Any?>(AdProduct.KEY_SLIDE_ENABLED, null), p.get<Any?>(AdProduct.KEY_SLIDE_INTERVAL, null), p.get<Any?>(AdProduct.KEY_SLIDE_CONFIG_ID, null))
        assertEquals(listOf(true, 4, "gift-1", false, 3, "slide-1"), settings(matched.adProduct))
        assertEquals(listOf(false, 2, null, true, 2, null), settings(unmatched.adProduct))
    }

    @Test
    fun gyroscopeTurnPastTheThresholdFiresOneTurnAfterAWeekOfUptime() {
        val shakes = mutableListOf<ShakeParams>()
        val listener = RotationSensorListener(object : RotationSensorListener.ShakeListener {
            override fun onShake(shakeParams: ShakeParams) { shakes.add(shakeParams) }
            override fun onRotate() {}
        })
        listener.setSensorParams(SensorParams().apply { threshold = 30; type = 3 })
        val gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        val start = 604_800_000_000_000L
        fun turn(samples: IntRange) = samples.forEach { i ->
            listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyro)
                .setTimestamp(start + i * 10_000_000L).setValues(floatArrayOf(0f, 1f, 0f)).build())
        }

        turn(0..50)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, shakes.size)

        turn(51..70)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shakes.size)
        assertEquals(ShakeParams.ClickType.TURN, shakes[0].clickType)
        assertTrue("turnY ${shakes[0].turnY}", shakes[0].turnY > 30f && shakes[0].turnY < 33f)
    }
}
