package com.elravo.sdk.business

import com.elravo.api.AdError
import com.elravo.api.RequestInfo
import com.elravo.sdk.business.adn.AdLoader
import com.elravo.sdk.business.adn.AdnFactory
import com.elravo.sdk.business.adn.BaseAdn
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.downgrade.SerialSceneQueue
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.AdEngine2
import com.elravo.sdk.service.ServiceLocator
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class SerialSceneQueueTest {
    private fun info(scene: String?) = RequestInfo().also { if (scene != null) it.scene = RequestInfo.Scene(scene) }

    @Test
    fun oneRequestPerSceneAndTypeTwoWaitsBehindTheOthers() {
        val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", "feed").put("serial_scene_enable", 1)))
        val ctx = ElravoTestContext.install(remote)
        val queue = SerialSceneQueue()
        val first = ElravoTestContext.engine(ctx, "feed", info("home"))
        val preload = ElravoTestContext.engine(ctx, "feed", info("home")).also { it.requestType = 2 }
        val normal = ElravoTestContext.engine(ctx, "feed", info("home"))

        assertSame(first, queue.submit(first))
        queue.markActive(first)
        assertNull(queue.submit(preload))
        assertNull(queue.submit(normal))

        queue.clearActive(first)
        assertSame(normal, queue.dequeue(first))
        queue.markActive(normal)
        assertNull(queue.dequeue(first))
        queue.clearActive(normal)
        assertSame(preload, queue.dequeue(first))
    }

    @Test
    fun requestsOutsideSerialScenesRunAtOnce() {
        val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", "feed").put("serial_scene_enable", 1)))
        val ctx = ElravoTestContext.install(remote)
        val queue = SerialSceneQueue()
        val noScene = ElravoTestContext.engine(ctx, "feed", info(null))
        val otherSlot = ElravoTestContext.engine(ctx, "banner", info("home"))

        assertSame(noScene, queue.submit(noScene))
        assertSame(otherSlot, queue.submit(otherSlot))
    }

    // ---- Requests through AdEngine2 with the local backend: queue1 (serial scene when a request names a scene) answers
    // its load only when the test lets it, queue2 answers at once.

    private var release: (() -> Unit)? = null

    private class Outcome : AdEngine.Listener {
        var ads: List<AdnAdapter>? = null
        var error: AdError? = null
        override fun onAdLoaded(ads: List<AdnAdapter>) { this.ads = ads }
        override fun onAdError(error: AdError) { this.error = error }
    }

    private inner class QueueAdn(config: AdnConfig, engine: AdEngine) : BaseAdn<Double>(config, engine) {
        override fun loadAds(request: AdLoader.Request<Double>) {
            val answer = { request.callback.onAdLoaded(listOf(1.0)) }
            if (adnInfo.placementId == "q-held") release = answer else answer()
        }

        override fun prepareAds(ads: List<Double>) {
            for (ad in ads) adAdapters.add(AdnAdapter(createProduct(ad, ads.size), this, engine))
        }

        override fun getBasePrice(ad: Any): Double = ad as Double
    }

    @After
    fun tearDown() {
        ElravoTestContext.reset()
    }

    private fun submit(slot: String, info: RequestInfo = RequestInfo(), callerType: Int = 0) = Outcome().also {
        AdEngine2.getInstance().submit(AdEngine(ServiceLocator.getAdContext(), ElravoTestContext.APP_KEY, slot, info, 0, callerType, null, it))
    }

    /** While a queue1 request runs, a queue2 request waits; [ending] ends another request meanwhile. */
    private fun theWaitingRequestIsAnsweredAfter(running: RequestInfo, ending: () -> Unit) {
        ElravoTestContext.startSdk()
        AdnFactory.register(8) { c, e -> QueueAdn(c, e) }
        ElravoTestContext.fetch("queue1")
        submit("queue1", running)
        waitFor("the running load") { release != null }
        val waiting = submit("queue2")

        ending()
        release!!()
        waitFor("the waiting request's answer") { waiting.ads != null || waiting.error != null }

        assertEquals(null, waiting.error)
        val later = submit("queue2")
        waitFor("the later request's answer") { later.ads != null || later.error != null }
        assertEquals(null, later.error)
    }

    @Test
    fun aRequestWaitingWhenAParallelRequestEndsIsAnswered() = theWaitingRequestIsAnsweredAfter(RequestInfo()) {
        val parallel = submit("queue2", callerType = 1)
        waitFor("the parallel answer") { parallel.ads != null }
    }

    @Test
    fun aRequestWaitingWhenAnEmptyKeyRequestFailsIsAnswered() = theWaitingRequestIsAnsweredAfter(RequestInfo()) {
        assertEquals(AdError.SLOT_ERROR.errorCode, submit("").error!!.errorCode)
    }

    @Test
    fun aRequestWaitingBehindASerialSceneRequestRunsWhenItEnds() = theWaitingRequestIsAnsweredAfter(info("home")) {}
}
