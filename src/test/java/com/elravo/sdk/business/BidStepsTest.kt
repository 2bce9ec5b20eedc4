package com.elravo.sdk.business

import android.os.Looper
import com.elravo.api.AdError
import com.elravo.api.RequestInfo
import com.elravo.sdk.business.ad.AdProduct
import com.elravo.sdk.business.adn.AdLoader
import com.elravo.sdk.business.adn.AdnFactory
import com.elravo.sdk.business.adn.BaseAdn
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.cache.RerankCache
import com.elravo.sdk.business.cache.ReuseCacheService
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.engine.AdContext
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.AdEngine2
import com.elravo.sdk.business.ruleengine.RuleEngineService
import com.elravo.sdk.service.ServiceManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The bid steps of a request's load, each through AdEngine2.submit. */
@RunWith(RobolectricTestRunner::class)
class BidStepsTest {
    /** A network placement whose request answers with one ad priced [bid] (none when 0); it notes the bid notices it hears. */
    class BidAdn(config: AdnConfig, engine: AdEngine, private val bid: Double) : BaseAdn<Double>(config, engine) {
        val notices = mutableListOf<String>()

        override fun isLoadAdSupported() = true

        override fun loadAds(request: AdLoader.Request<Double>) {
            if (bid > 0) request.callback.onAdLoaded(listOf(bid)) else request.callback.onError(AdError(-1, "no ad"))
        }

        override fun prepareAds(ads: List<Double>) {
            for (ad in ads) adAdapters.add(AdnAdapter(createProduct(ad, ads.size), this, engine))
        }

        override fun getBasePrice(ad: Any): Double = ad as Double

        override fun getAdType(ad: Any?) = 1

        override fun sendWinNotification(adnAdapter: AdnAdapter, adnPrice: Int) {
            notices.add("win $adnPrice")
        }

        override fun sendLossNotification(adnAdapter: AdnAdapter, winPrice: Int, lossReason: Int) {
            notices.add("loss $winPrice")
        }

        fun show(adapter: AdnAdapter) = onAdShown(adapter)

        override fun recycleRerankAd(adapter: AdnAdapter, extraMap: Map<String, String>) {
            notices.add("recycle from ${extraMap[RerankCache.KEY_FROM]} by ${recycleService?.javaClass?.simpleName}")
        }
    }

    private class Outcome : AdEngine.Listener {
        var ads: List<AdnAdapter>? = null
        var error: AdError? = null
        override fun onAdLoaded(ads: List<AdnAdapter>) { this.ads = ads }
        override fun onAdError(error: AdError) { this.error = error }
    }

    /** The bid of each placement id, read when its placement is built. */
    private val bids = mutableMapOf<String, Double>()
    private val hosts = mutableMapOf<String, BidAdn>()

    /** The slot's config: one node of [priority] with placements of adn 8 (adn 16 for ids starting "hc"), each with [adnExtra]. */
    private fun install(slot: String, sdk: JSONObject = JSONObject(), priority: Int = 1, adnExtra: JSONObject = JSONObject(), slotExtra: JSONObject = JSONObject()) =
        JSONArray().let { adns ->
            bids.keys.forEach { pid ->
                val adn = JSONObject(adnExtra.toString()).put("adn_id", if (pid.startsWith("hc")) 16 else 8).put("pid", pid)
                adns.put(adn)
            }
            val node = JSONObject().put("priority", priority).put("adns", adns)
            val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject(slotExtra.toString()).put("slot_key", slot).put("adn_list", JSONArray().put(node))))
            for (adnId in listOf(8, 16)) AdnFactory.register(adnId) { c, e -> BidAdn(c, e, bids[c.placementId] ?: 0.0).also { hosts[c.placementId] = it } }
            ElravoTestContext.install(remote, JSONObject().put(slot, sdk))
        }

    private fun submit(ctx: AdContext, slot: String, requestCount: Int = 0, info: RequestInfo = RequestInfo()): Outcome {
        val outcome = Outcome()
        info.requestCount = requestCount
        AdEngine2.getInstance().submit(ElravoTestContext.engine(ctx, slot, info, listener = outcome))
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun theWinnerHearsItsBidPriceAndTheLoserItsLoss() {
        bids.putAll(mapOf("p420" to 420.0, "p300" to 300.0))
        val ctx = install("bid1")

        val outcome = submit(ctx, "bid1", requestCount = 1)

        assertEquals(listOf(420.0), outcome.ads!!.map { it.price })
        // Each placement fetched its (config) price before it loaded.
        assertNotNull(hosts["p420"]!!.priceInfo)
        assertEquals(listOf("win 420"), hosts["p420"]!!.notices)
        assertEquals(listOf("loss 300"), hosts["p300"]!!.notices)
    }

    @Test
    fun aLoserGoesBackToItsPlacementForTheRerankCache() {
        bids.putAll(mapOf("pw" to 7.0, "pl" to 3.0))
        val ctx = install("bid7", adnExtra = JSONObject().put("rerank_recycle", 1))

        submit(ctx, "bid7", requestCount = 1, info = RequestInfo().apply { useRerankCacheMediation = true })

        assertEquals(listOf("loss 3", "recycle from 4 by StandardRerankRecycleService"), hosts["pl"]!!.notices)
        assertEquals(listOf("win 7"), hosts["pw"]!!.notices)
    }

    @Test
    fun theRuleEngineHearsTheAdsOfTheBidBestFirst() {
        bids.putAll(mapOf("r8" to 8.0, "r12" to 12.0))
        val ctx = install("bid8")
        val heard = mutableListOf<List<Double>>()
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RuleEngineService::class.java)) { _, method, args ->
            if (method.name == "onAdTaskBid") heard.add((args[0] as List<*>).map { (it as AdnAdapter).price })
            if (method.returnType == Boolean::class.javaPrimitiveType) method.name == "isEnable" else null
        } as RuleEngineService
        val registered = ServiceManager.getRuleEngineService()
        ServiceManager.registerRuleEngineService(service)
        try {
            submit(ctx, "bid8", requestCount = 1)
        } finally {
            ServiceManager.registerRuleEngineService(registered)
        }

        assertEquals(listOf(listOf(12.0, 8.0)), heard)
    }

    @Test
    fun theWinnersGetTheirGiftBoxSettings() {
        bids["pg"] = 5.0
        val item = JSONObject().put("tag", 5).put("id", "gift-1").put("value", JSONObject().put("switch", "1"))
            .put("condition", JSONObject().put("adn_ids", JSONArray().put(8)).put("frequency", 4))
        val ctx = install("bid6", slotExtra = JSONObject().put("realtime_configs", JSONArray().put(item)))

        val ad = submit(ctx, "bid6", info = RequestInfo().apply { enableIFlowGiftBox = true }).ads!!.single().adProduct

        assertEquals(listOf<Any?>(true, 4, "gift-1"),
            listOf(AdProduct.KEY_GIFT_BOX_ENABLED, AdProduct.KEY_GIFT_BOX_INTERVAL, AdProduct.KEY_GIFT_BOX_CONFIG_ID).map { ad.get<Any?>(it, null) })
    }

    @Test
    fun adsUnderTheFloorPriceAreDroppedFromTheBid() {
        bids.putAll(mapOf("p4" to 4.0, "p6" to 6.0))
        val ctx = install("bid2", priority = 95, adnExtra = JSONObject().put("ssp_floor_price", 5.0))

        assertEquals(listOf(6.0), submit(ctx, "bid2").ads!!.map { it.price })
    }

    @Test
    fun withTheHcBidGameAnHcAdTakesTheWinnersPlace() {
        bids.putAll(mapOf("p2" to 2.0, "hc1" to 1.0))
        // A negative exponent makes the cheaper HC ad's win rate 1 (1 / (1 + 2^-30), to six places).
        val ctx = install("bid3", JSONObject().put("hc_bid_game_enable", 1).put("hc_bid_game_score_var", "-30"))

        val outcome = submit(ctx, "bid3", requestCount = 1)

        assertEquals(listOf("hc1"), outcome.ads!!.map { it.adnInfo.placementId })
        assertEquals(listOf("win 1"), hosts["hc1"]!!.notices)
        assertEquals(listOf("loss 2"), hosts["p2"]!!.notices)
    }

    @Test
    fun aSecondRequestGetsWhatTheFirstLeftAndTheWinnerStaysInTheReuseRecordsUntilShown() {
        bids.putAll(mapOf("pa" to 7.0, "pb" to 3.0))
        val ctx = install("bid4", JSONObject().put("noah_extral_switch", 3).put("noah_win_cache_switch", 1))
        val first = submit(ctx, "bid4", requestCount = 1)
        val winner = first.ads!!.single()
        val loserHost = hosts["pb"]!!
        val engine = ElravoTestContext.engine(ctx, "bid4")
        assertEquals(listOf("pa"), reusePids(engine))

        hosts["pa"]!!.show(winner)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), reusePids(engine))

        bids.putAll(mapOf("pa" to 0.0, "pb" to 0.0))
        val second = submit(ctx, "bid4", requestCount = 1).ads!!
        assertEquals(listOf("pb"), second.map { it.adnInfo.placementId })
        assertNotSame(winner, second[0])
        // The first request's loser, recycled into the insurance cache.
        assertSame(loserHost, second[0].adnHost)
    }

    private fun reusePids(engine: AdEngine): List<String> {
        val list = ReuseCacheService.getInstance().getCacheAdList(engine)
        return (0 until list.length()).map { list.getJSONObject(it).getString("pid") }
    }

    @Test
    fun theInsuranceSendRefillsTheCacheThatServesARequestNoPlacementFills() {
        bids["pi"] = 7.0
        val ctx = install("bid5", JSONObject().put("noah_extral_switch", 1))
        val first = submit(ctx, "bid5").ads!!.single()
        // The send plan built the placement again and loaded it into the cache.
        val sent = hosts["pi"]!!
        assertNotSame(first.adnHost, sent)

        bids["pi"] = 0.0
        val second = submit(ctx, "bid5").ads!!

        assertEquals(listOf(7.0), second.map { it.price })
        assertSame(sent, second.single().adnHost)
    }
}
