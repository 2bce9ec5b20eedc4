package com.elravo.sdk.business

import android.os.Looper
import com.elravo.api.AdError
import com.elravo.sdk.business.adn.AdLoader
import com.elravo.sdk.business.adn.AdnFactory
import com.elravo.sdk.business.adn.BaseAdn
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.cache.CachePoolManager
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.AdEngine2
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    private fun remote(slot: String, vararg bids: Double): JSONObject {
        val adns = JSONArray()
        bids.forEachIndexed { i, _ -> adns.put(JSONObject().put("adn_id", 8).put("pid", "pid$i")) }
        val node = JSONObject().put("priority", 1).put("adns", adns)
        return JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", slot).put("adn_list", JSONArray().put(node))))
    }

    private fun run(slot: String, vararg bids: Double): Outcome {
        val ctx = ElravoTestContext.install(remote(slot, *bids))
        AdnFactory.register(8) { c, e -> PricedAdn(c, e, bids[c.placementId.removePrefix("pid").toInt()]) }
        val outcome = Outcome()
        AdEngine2.getInstance().submit(ElravoTestContext.engine(ctx, slot, listener = outcome))
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun requestLoadsEveryPlacementAndDeliversTheAdsBestFirst() {
        val outcome = run("pipe1", 3.0, 7.0)

        assertEquals(listOf(7.0, 3.0), outcome.ads!!.map { it.price })
        assertEquals(listOf("pid1", "pid0"), outcome.ads!!.map { it.adnInfo.placementId })
    }

    @Test
    fun demandLoadRefillsThePlacementPoolWithLiveShells() {
        val ctx = ElravoTestContext.install(remote("pipe4", 5.0))
        val engine = ElravoTestContext.engine(ctx, "pipe4")
        val config = AdnConfig(JSONObject().put("adn_id", 8).put("pid", "pool-pid").put("slot_key", "pipe4").put("cache_count", 2))
        var finished: Boolean? = null

        PricedAdn(config, engine, 5.0).loadDemandAd({ _, ok -> finished = ok }, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, finished)
        val pool = CachePoolManager.getCachePool(engine)
        assertEquals(1, pool.getAds("pool-pid").size)
        assertEquals(listOf(5.0), pool.getCachedAds("pool-pid", 1))
    }

    @Test
    fun requestWithoutFillOrSlotEndsInAnError() {
        val empty = run("pipe2", 0.0)
        assertEquals(null, empty.ads)
        assertTrue(empty.error!!.errorMessage, empty.error!!.errorMessage.startsWith("no fill"))

        val ctx = ElravoTestContext.install()
        val noSlot = Outcome()
        AdEngine2.getInstance().submit(ElravoTestContext.engine(ctx, "", listener = noSlot))
        assertEquals(AdError.SLOT_ERROR.errorCode, noSlot.error!!.errorCode)
    }
}
