package com.elravo.adn.domob

import android.app.Application
import com.domob.sdk.platform.DMAdSdk
import com.elravo.sdk.business.ElravoTestContext
import com.elravo.sdk.util.AdnInitCallback
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DomobHelperTest {

    @Test
    fun sdkInitRunsOnceWithTheSdkConfigAndAnswersWaiters() {
        val results = mutableListOf<String>()
        val waiter = object : AdnInitCallback {
            override fun success() {
                results.add("ok")
            }

            override fun error(code: Int, msg: String?) {
                results.add("error $code")
            }
        }

        // Asked before any adapter started the SDK (a new process has not; Robolectric keeps statics across tests).
        (DomobHelper::class.java.getDeclaredField("initState").apply { isAccessible = true }.get(null) as AtomicInteger).set(1)
        DomobHelper.checkInit(waiter)

        val ctx = ElravoTestContext.install()
        DomobHelper.initIfNeeded(ctx)
        val config = DMAdSdk.config()
        DomobHelper.initIfNeeded(ElravoTestContext.install())
        DomobHelper.checkInit(waiter)

        assertEquals(listOf("error -1", "ok"), results)
        // The second start is a no-op: the SDK keeps the first configuration.
        assertTrue(config === DMAdSdk.config())
        assertFalse(config.isDebug)
        assertFalse(config.permission.isCanGetAndroidId)
        assertFalse(config.permission.isCanGetLocation)
    }
}
