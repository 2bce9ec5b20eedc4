package com.velvidex.base.business.net.request

import com.sun.net.httpserver.HttpServer
import com.velvidex.base.business.base.net.request.PostObserver
import com.velvidex.base.business.net.bean.LockTwo
import com.velvidex.base.business.net.bean.RealNameShowCheck
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.net.interceptor.RetryInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The response rules the endpoint jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class NetRulesTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun nonZeroCodeReachesOnFailedWithCodeAndMessage() {
        // No access key: the server answers {"code":401,"message":"用户未登录"} with HTTP 200.
        val out = callNet { MNet.checkRealName(it) }
        assertNull(out.result)
        assertEquals(401, out.code)
        assertEquals("用户未登录", out.message)
        assertTrue(out.onMain)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aBodyThatIsNoObjectOrAnEmptyBeanPayloadStillReachesOnFailed() {
        // A top-level array is no envelope: JSONException, not a throw inside the coroutine.
        assertEquals(NetCode.JSONException.code, callNet<RealNameShowCheck> { CheckRealNameObserver(CheckRealNameCallback(0, it), "u").onNext("[]") }.code)
        // An ok status with an empty payload for a bean type: NullDataException, not silence.
        val empty = "{\"code\":0,\"data\":\"\"}"
        assertEquals(NetCode.NullDataException.code, callNet<LockTwo> { LockTwoPostObserver(LockTwoCallback(0, it), "u").onNext(empty) }.code)
        assertEquals(NetCode.NullDataException.code, callNet<CommonConfig> { G1ConfigObserver(G1ConfigCallback(0, it) as INetCallback<Any>, "u").onNext(empty) }.code)
        assertEquals(NetCode.NullDataException.code, callNet<LockTwo> { PostObserver(LockTwoCallback(0, it), "u").onNext(empty) }.code)
    }

    @Test
    fun retryAfterNonSuccessStatusReachesTheNextAnswer() {
        val hits = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { ex ->
                val body = if (hits.incrementAndGet() == 1) "busy" else "ok"
                ex.sendResponseHeaders(if (body == "ok") 200 else 503, body.length.toLong())
                ex.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        try {
            val client = OkHttpClient.Builder().addInterceptor(RetryInterceptor(3, 0)).build()
            val response = client.newCall(Request.Builder().url("http://localhost:${server.address.port}/x").build()).execute()
            assertEquals("ok", response.body!!.string())
            assertEquals(2, hits.get())
        } finally {
            server.stop(0)
        }
    }
}
