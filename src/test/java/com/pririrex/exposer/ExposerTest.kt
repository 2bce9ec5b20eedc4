package com.pririrex.exposer

import android.app.Application
import com.pririrex.exposer.framework.tanxc_if.AsyncCallback
import com.pririrex.exposer.framework.tanxc_if.AsyncCaller
import com.pririrex.exposer.framework.tanxc_if.AsyncRequest
import com.pririrex.exposer.framework.tanxc_if.DelegatingAsyncCaller
import com.pririrex.exposer.tanxc_do.ExposerLog
import com.pririrex.exposer.tanxc_do.TimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExposerTest {

    @After
    fun tearDown() {
        ExposerLog.enabled = false
    }

    private fun logged() = ShadowLog.getLogsForTag("TanxExposerSDK").map { it.msg }

    @Test
    fun logWritesUnderItsTagOnlyWhileEnabled() {
        ExposerLog.log("Monitor", "hidden")
        assertTrue(logged().isEmpty())

        ExposerLog.enabled = true
        ExposerLog.log("Monitor", "expose sent")
        ExposerLog.log("Monitor", "a", "", null, "b")
        ExposerLog.log("Monitor", mapOf<String, Any>("url" to "u1"))
        assertEquals(listOf("[Monitor] expose sent", "[Monitor] ab", """[Monitor] {"url":"u1"}"""), logged())
    }

    @Test
    fun delegatingCallerHandsTheRequestOnOrDropsItWithoutDelegate() {
        val seen = mutableListOf<String>()
        val callback = object : AsyncCallback {
            override fun onComplete() { seen += "complete" }
            override fun onError(code: Int, message: String) { seen += "error:$code" }
        }
        val http = AsyncCaller { request, cb ->
            seen += "${request.url}@${request.priority}"
            cb.onComplete()
        }
        val request = AsyncRequest.Builder("https://monitor.test/expose").setRetries(2).setTimeout(3000).addHeader("ua", "t").build()
        DelegatingAsyncCaller(http).asyncCall(request, callback)
        DelegatingAsyncCaller(null).asyncCall(request, callback)
        assertEquals(listOf("https://monitor.test/expose@3", "complete"), seen)
    }

    @Test
    fun timeIsFormattedInTheDefaultZone() {
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"))
            assertEquals("2024-01-01 08:00:00", TimeFormatter.format(1704067200000L, "yyyy-MM-dd HH:mm:ss"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
