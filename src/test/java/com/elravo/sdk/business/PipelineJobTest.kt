package com.elravo.sdk.business

import com.elravo.api.AdError
import com.elravo.sdk.business.adn.AdLoader
import com.elravo.sdk.business.adn.AdnFactory
import com.elravo.sdk.business.adn.BaseAdn
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.cache.CachePoolManager
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.AdEngine2
import com.elravo.sdk.service.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PipelineJobTest {
    /** A network placement whose request answers with one ad priced as its "bid" config says (none when 0). */
    class PricedAdn(config: AdnConfig, engine: AdEngine, private val bid: Double) : BaseAdn<Double>(config, engine) {
        override fun loadAds(request: AdLoader.Request<Double>) {
            if (bid > 0) request.callback.onAdLoaded(listOf(bid)) else request.callback.onError(AdError(-1, "no ad"))
        }

        override fun prepareAds(ads: List<Double>) {
            for (ad in ads) adAdapters.add(AdnAdapter(createProduct(ad, ads.size), this, engine))
        }

        override fun getBasePrice(ad: Any): Double = ad as Double
    }

    private class Outcome : AdEngine.Listener {
        var ads: List<AdnAdapter>? = null
        var error: AdError? = null
        override fun onAdLoaded(ads: List<AdnAdapter>) { this.ads = ads }
        override fun onAdError(error: AdError) { this.error = error }
    }

    @Before
    fun setUp() {
        ElravoTestContext.startSdk()
    }

    @After
    fun tearDown() {
        ElravoTestContext.reset()
    }

    /** A request for a slot of the local backend's config whose placements pid0, pid1 ... bid [bids]. */
    private fun run(slot: String, vararg bids: Double): Outcome {
        AdnFactory.register(8) { c, e -> PricedAdn(c, e, bids[c.placementId.removePrefix("pid").toInt()]) }
        val outcome = Outcome()
        AdEngine2.getInstance().submit(ElravoTestContext.engine(ServiceLocator.getAdContext(), slot, listener = outcome))
        waitFor("the answer") { outcome.ads != null || outcome.error != null }
        return outcome
    }

    @Test
    fun requestLoadsEveryPlacementAndDeliversTheAdsBestFirst() {
        val outcome = run("pipe1", 3.0, 7.0)

        assertEquals(listOf(7.0, 3.0), outcome.ads!!.map { it.price })
        assertEquals(listOf("pid1", "pid0"), outcome.ads!!.map { it.adnInfo.placementId })
    }

    @Test
    fun aPreloadingSlotsRequestRefillsThePlacementPoolWithLiveShells() {
        // pipe4 sets noah_cache_preload; its placement pid0 keeps a cache count of 2.
        run("pipe4", 5.0)

        val pool = CachePoolManager.getCachePool(ElravoTestContext.engine(ServiceLocator.getAdContext(), "pipe4"))
        waitFor("the pool's ad") { pool.getAds("pid0").isNotEmpty() }
        assertEquals(1, pool.getAds("pid0").size)
        assertEquals(listOf(5.0), pool.getCachedAds("pid0", 1))
    }

    @Test
    fun requestWithoutFillOrSlotEndsInAnError() {
        val empty = run("pipe2", 0.0)
        assertEquals(null, empty.ads)
        assertTrue(empty.error!!.errorMessage, empty.error!!.errorMessage.startsWith("no fill"))

        val noSlot = Outcome()
        AdEngine2.getInstance().submit(ElravoTestContext.engine(ServiceLocator.getAdContext(), "", listener = noSlot))
        assertEquals(AdError.SLOT_ERROR.errorCode, noSlot.error!!.errorCode)
    }
}
