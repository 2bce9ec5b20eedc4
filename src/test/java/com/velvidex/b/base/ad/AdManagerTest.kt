package com.velvidex.b.base.ad

import android.app.NotificationManager
import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.helper.Api
import com.meltezo.adsdkgroup.mid.MidService
import com.meltezo.adsdkgroup.view.Notifier
import com.qq.e.comm.managers.GDTAdSdk
import com.velvidex.app.MainActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.net.request.startBackend
import com.velvidex.base.library.tool.MStore
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Test
    fun appStartHandsAppUserAndServerGroupIdsToTheAdSdkGroupAndItsNetworks() {
        startBackend()
        returningUser()
        // Ids the data file doesn't hold: only the start's /app/common fetch brings them.
        TestBackend.server.product("cydd").getAsJsonObject("config").getAsJsonObject("g5").getAsJsonObject("androidAdConf").apply {
            addProperty("ttAppId", "5000009"); addProperty("ksAppId", "6000009"); addProperty("gdtAppId", "7000009")
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("game page") { shadowOf(main.get()).nextStartedActivity?.component?.className == AppActivity::class.java.name }

        val sdk = AdSDK.instance()
        assertSame(BaseApp.instance, sdk.application)
        assertEquals("k-returning", sdk.accessKey)
        assertEquals(1459, sdk.appId)
        assertEquals("财运多多", sdk.appName)
        assertEquals("6000009", sdk.ksAppId)
        assertEquals("7000009", GDTAdSdk.getAppId())
        assertEquals("5000009", TTAdSdk.getConfig().appId)
        assertEquals("cydd", sdk.userProperty.product)
        assertEquals("com.hndk.cydd", sdk.userProperty.vestPackge)
        assertTrue(sdk.userProperty.isColdBoot)
        assertEquals("k-returning", MidService.getInstance().accessKey)
        assertEquals(1459, MidService.getInstance().appId)
        assertEquals(NetHost.currentHostSuffix, Api.hostSuffix)
        // Each start counts as an app open for the hot-start splash rule.
        assertEquals(1, MStore.getInt("key_open_app_times"))
        assertTrue(AdManager.adSdkIsValid())
    }

    @Test
    fun downloadNotificationIsPostedOnAChannelTheSdkMade() {
        initAdSdkFromNetworkThread()

        Notifier(com.velvidex.app.R.layout.notification_layout).setIcon(android.R.drawable.stat_sys_download).notify(7)

        val nm = BaseApp.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(nm).getNotification(7)
        assertEquals("CHANNEL_ID_DOWNLOAD", posted.channelId)
        // Android 8+ drops a notification whose channel does not exist.
        assertNotNull(nm.getNotificationChannel(posted.channelId))
    }
}
