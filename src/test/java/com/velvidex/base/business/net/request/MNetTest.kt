package com.velvidex.base.business.net.request

import android.os.Looper
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.library.callback.MCallbackNet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend
import java.util.concurrent.atomic.AtomicReference

/** What one MNet call handed its MCallbackNet, and whether that happened on the main thread. */
data class Outcome<T>(val result: T?, val code: Int? = null, val message: String? = null, val onMain: Boolean)

/** Runs one MNet call and pumps the main looper until its callback arrives. */
fun <T> callNet(start: (MCallbackNet<T>) -> Unit): Outcome<T> {
    val done = AtomicReference<Outcome<T>>()
    val main = { Looper.myLooper() == Looper.getMainLooper() }
    start(object : MCallbackNet<T>() {
        override fun onSuccess(result: T) = done.set(Outcome(result, onMain = main()))
        override fun onFailed(errorCode: Int, errorInfo: String) = done.set(Outcome(null, errorCode, errorInfo, main()))
    })
    val deadline = System.currentTimeMillis() + 20_000
    while (done.get() == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return done.get() ?: throw AssertionError("no callback within 20 s")
}

fun startBackend() {
    TestBackend.start()
    NetHost.currentHostSuffix = TestBackend.suffix
}

/** One test per endpoint job: MNet → Retrofit/OkHttp with the app's interceptors → observer + callback → main thread. */
@RunWith(RobolectricTestRunner::class)
class MNetTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun commonConfigOfTheShippedGroupG5() {
        TestBackend.server.product("cydd").getAsJsonObject("config").getAsJsonObject("g5").addProperty("maxAdTimes", 77)
        val config = callNet { MNet.getCommonConfig(it) }.result!!
        assertEquals(77, config.maxAdTimes)
        assertEquals("5000001", config.adIds.ttAppId)
        // The app's header interceptor names the package on every request.
        assertEquals("com.hndk.cydd", TestBackend.requestsTo("/shua-cydd/app/common").single().headers["pkg"])
    }

    @Test
    fun lockOneReadsProductFlagsAndPackages() {
        TestBackend.server.product("cydd").addProperty("hostSuffix", "moved.example")
        val out = callNet { MNet.checkLockOne(it) }
        val lock = out.result!!
        assertFalse(lock.lock)
        assertTrue(lock.pkgSw)
        assertTrue("com.example.screenrecorder" in lock.checkPackages)
        assertEquals("moved.example", lock.hostSuffix)
    }
}
