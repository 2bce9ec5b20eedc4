package com.elravo.adn.custom.feedback

import android.app.Application
import com.elravo.sdk.common.net.request.Request
import com.elravo.sdk.common.net.request.RequestCallback
import com.elravo.sdk.common.net.request.RequestError
import com.elravo.sdk.common.net.request.Response
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackTest {
    private lateinit var server: HttpServer
    private val received: MutableList<String> = Collections.synchronizedList(mutableListOf())
    @Volatile private var status = 200

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/fb") { exchange ->
            received.add(exchange.requestURI.query ?: "")
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url() = "http://${server.address.address.hostAddress}:${server.address.port}/fb?id=\${AUCTION_ID}&p=\${AUCTION_PRICE}"

    private class Recorder(expected: Int) : RequestCallback {
        val done = CountDownLatch(expected)
        val codes: MutableList<Int> = Collections.synchronizedList(mutableListOf())
        override fun onFailure(request: Request?, error: RequestError?) {
            codes.add(error?.errorCode ?: -1); done.countDown()
        }
        override fun onSuccess(response: Response?) {
            codes.add(response?.code ?: -1); done.countDown()
        }
    }

    private fun config(session: String?, callback: RequestCallback) = FeedbackConfig().setFeedbackUrl(url()).setSessionId(session)
        .setPrice(150).setSourceType(FeedbackConfig.SourceType.SOURCE_TYPE_CUSTOM).setCallback(callback)

    @Test
    fun feedbackUrlIsSentWithTheAuctionMacrosFilled() {
        val recorder = Recorder(1)
        FeedbackUtil.sendAll(config("sess-1", recorder))

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf(200), recorder.codes)
        assertEquals(listOf("id=sess-1&p=150"), received)
    }

    @Test
    fun failedSendsAreRetriedUpToTheRetryCountAndUrlsWithoutSessionAreNotSent() {
        status = 500
        val recorder = Recorder(3)
        FeedbackUtil.sendAll(config("sess-2", recorder).setRetryCount(2))

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf(500, 500, 500), recorder.codes)
        assertEquals(3, received.size)

        received.clear()
        FeedbackUtil.sendAll(config("", Recorder(1)))
        FeedbackUtil.sendAll(config("sess-3", Recorder(1)).setSourceType(0))
        Thread.sleep(300)
        assertEquals(emptyList<String>(), received)
    }
}
