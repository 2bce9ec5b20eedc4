package com.meltezo.adsdkgroup

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsAdSDK
import com.meltezo.adsdkgroup.callback.TTInitCallback
import com.meltezo.adsdkgroup.helper.ALog
import com.meltezo.adsdkgroup.helper.Pref
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.utils.ThreadUtils
import com.qq.e.comm.managers.GDTAdSdk
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdSdkInitTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun init() {
        AdSDK.instance().init(app, app, "key-1", 7, "Game", false, true)
    }

    @Test
    fun initStoresKeysAndStartsKsPangleAndGdt() {
        init()
        var ttResult: Boolean? = null
        AdSDK.instance().setKsAppId("ks-1")
        AdSDK.instance().setGdtAppId("gdt-1")
        AdSDK.instance().setTtAppId("tt-1", object : TTInitCallback {
            override fun onTTInitCallback(success: Boolean) {
                ttResult = success
            }

            override fun onFailed(msg: String) {
                ttResult = false
            }
        })
        AdSDK.instance().setEnableLog(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("key-1", AdSDK.instance().accessKey)
        assertEquals(7, AdSDK.instance().appId)
        assertEquals(app, AdSDK.instance().application)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(nm.getNotificationChannel("reward"))
        assertEquals("ks-1", AdSDK.instance().ksAppId)
        assertTrue(KsAdSDK.isStarted())
        assertEquals("gdt-1", GDTAdSdk.getAppId())
        assertTrue(GDTAdSdk.isStarted())
        assertEquals("tt-1", TTAdSdk.getConfig().appId)
        assertEquals(true, ttResult)
        assertTrue(ALog.enableDebug)
    }

    @Test
    fun storedSwitchesSkipANetworkAndStoredIdsOverrideTheGivenOnes() {
        init()
        AdSDK.instance().setKsAppId("ks-before")
        Pref.edit().putBoolean("IS_OPEN_KS", false).putString("APPID_TT", "tt-stored").commit()
        AdSDK.instance().setKsAppId("ks-after")
        AdSDK.instance().setTtAppId("tt-given")
        assertEquals("ks-before", AdSDK.instance().ksAppId)
        assertEquals("tt-stored", AdSDK.instance().ttAppId)
        assertEquals("tt-stored", TTAdSdk.getConfig().appId)
    }

    @Test
    fun userPropertyUpdateSetsColdBootFlagsAndUploadsDeviceChecks() {
        SensorsDataAPI.startWithConfigOptions(app, SAConfigOptions("https://sa.example"))
        init()
        AdSDK.isFirstUserLoad_video = false
        AdSDK.instance().upDateUserProperty(UserProperty.Builder().setProduct("cydd").setIsColdBoot(true).build())
        assertTrue(AdSDK.isFirstUserLoad_video)

        val hit = {
            SensorsDataAPI.sharedInstance().trackedEvents.lastOrNull {
                it.properties.optString("ad_action") == "upload_permission_config"
            }
        }
        val deadline = System.currentTimeMillis() + 5000
        while (hit() == null && System.currentTimeMillis() < deadline) {
            val done = CountDownLatch(1)
            ThreadUtils.runInSensorHitThread { done.countDown() }
            done.await(1, TimeUnit.SECONDS)
        }
        val event = hit()!!
        assertEquals("AdData", event.name)
        assertEquals("cydd", event.properties.getString("product"))
        assertFalse(event.properties.getBoolean("element_page"))
    }
}
