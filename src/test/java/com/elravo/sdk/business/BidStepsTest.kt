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
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.AdEngine2
import com.elravo.sdk.ruleengine.RuleExpressionParser
import com.elravo.sdk.ruleengine.RuleModel
import com.elravo.sdk.ruleengine.SlotConfigReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend
import testsupport.waitFor
import com.elravo.sdk.service.ServiceLocator
import org.json.JSONArray
import org.json.JSONObject

/** The bid steps of a request's load, each through AdEngine2.submit with the local backend's slot config (slots bid1 to bid7, rule1). */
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

        fun click(adapter: AdnAdapter) = onAdClicked(adapter)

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

    @Before
    fun setUp() {
        ElravoTestContext.startSdk()
        for (adnId in listOf(8, 16)) AdnFactory.register(adnId) { c, e -> BidAdn(c, e, bids[c.placementId] ?: 0.0).also { hosts[c.placementId] = it } }
    }

    @After
    fun tearDown() {
        ElravoTestContext.reset()
    }

    /** A request of the host's to the SDK (started in setUp as AliSdkInit starts it) for a slot of the local backend's config. */
    private fun submit(slot: String, requestCount: Int = 0, info: RequestInfo = RequestInfo()): Outcome {
        val outcome = Outcome()
        info.requestCount = requestCount
        AdEngine2.getInstance().submit(ElravoTestContext.engine(ServiceLocator.getAdContext(), slot, info, listener = outcome))
        waitFor("the answer for $slot") { outcome.ads != null || outcome.error != null }
        return outcome
    }

    @Test
    fun theWinnerHearsItsBidPriceAndTheLoserItsLoss() {
        bids.putAll(mapOf("p420" to 420.0, "p300" to 300.0))

        val outcome = submit("bid1", requestCount = 1)

        assertEquals(listOf(420.0), outcome.ads!!.map { it.price })
        assertEquals(1, TestBackend.requestsTo("/noah/config").size)
        // Each placement fetched its (config) price before it loaded.
        assertNotNull(hosts["p420"]!!.priceInfo)
        assertEquals(listOf("win 420"), hosts["p420"]!!.notices)
        assertEquals(listOf("loss 300"), hosts["p300"]!!.notices)
    }

    @Test
    fun aLoserGoesBackToItsPlacementForTheRerankCache() {
        bids.putAll(mapOf("pw" to 7.0, "pl" to 3.0))

        submit("bid7", requestCount = 1, info = RequestInfo().apply { useRerankCacheMediation = true })

        assertEquals(listOf("loss 3", "recycle from 4 by StandardRerankRecycleService"), hosts["pl"]!!.notices)
        assertEquals(listOf("win 7"), hosts["pw"]!!.notices)
    }

    /** What the registered rule engine's sdk_query answers for [type] over the last 10 minutes of [slot], once its workers have recorded [expected]. */
    private fun sdkQuery(slot: String, type: String, expected: Any): Any? {
        val reader = SlotConfigReader().apply { setDataObject(JSONObject().put("slot_key", slot)) }
        val rule = RuleExpressionParser.parseRule(RuleModel(), JSONArray("""["sdk_query", "`$type`", ["quote", {"time": 10}], -1]"""))
        val until = System.currentTimeMillis() + 5000
        var value = rule.evaluate(reader)
        while (value != expected && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            value = rule.evaluate(reader)
        }
        return value
    }

    @Test
    fun theRuleEngineRecordsTheBidsAndTheShownAndClickedAd() {
        bids.putAll(mapOf("r8" to 8.0, "r12" to 12.0))
        val ad = submit("rule1", requestCount = 1).ads!!.single()
        hosts["r12"]!!.show(ad)
        hosts["r12"]!!.click(ad)

        assertEquals(10.0, sdkQuery("rule1", "bid_price_avg", 10.0))
        assertEquals(1, sdkQuery("rule1", "show", 1))
        assertEquals(1, sdkQuery("rule1", "click", 1))
    }

    @Test
    fun theWinnersGetTheirGiftBoxSettings() {
        bids["pg"] = 5.0

        val ad = submit("bid6", info = RequestInfo().apply { enableIFlowGiftBox = true }).ads!!.single().adProduct

        assertEquals(listOf<Any?>(true, 4, "gift-1"),
            listOf(AdProduct.KEY_GIFT_BOX_ENABLED, AdProduct.KEY_GIFT_BOX_INTERVAL, AdProduct.KEY_GIFT_BOX_CONFIG_ID).map { ad.get<Any?>(it, null) })
    }

    @Test
    fun adsUnderTheFloorPriceAreDroppedFromTheBid() {
        bids.putAll(mapOf("p4" to 4.0, "p6" to 6.0))

        assertEquals(listOf(6.0), submit("bid2").ads!!.map { it.price })
    }

    @Test
    fun withTheHcBidGameAnHcAdTakesTheWinnersPlace() {
        bids.putAll(mapOf("p2" to 2.0, "hc1" to 1.0))
        // A negative exponent makes the cheaper HC ad's win rate 1 (1 / (1 + 2^-30), to six places).

        val outcome = submit("bid3", requestCount = 1)

        assertEquals(listOf("hc1"), outcome.ads!!.map { it.adnInfo.placementId })
        assertEquals(listOf("win 1"), hosts["hc1"]!!.notices)
        assertEquals(listOf("loss 2"), hosts["p2"]!!.notices)
    }

    @Test
    fun aWinnerDestroyedUnshownServesTheNextRequestAndLeavesTheReuseRecordsWhenShown() {
        bids.putAll(mapOf("pa" to 7.0, "pb" to 3.0))
        // The host has its destroyed ads recycled at once (no refresh gap, no wait).
        val winner = submit("bid4", requestCount = 1, info = RequestInfo().apply { enableRecycleAdOnDestroy = true }).ads!!.single()
        val winnerHost = hosts["pa"]!!
        val loserHost = hosts["pb"]
        val engine = ElravoTestContext.engine(ServiceLocator.getAdContext(), "bid4")
        assertEquals(listOf("pa"), reusePids(engine))

        winnerHost.destroy(winner)
        bids.putAll(mapOf("pa" to 0.0, "pb" to 0.0))
        val second = submit("bid4", requestCount = 1).ads!!.single()

        assertSame(winner, second)
        assertTrue(second.adProduct.isFromReuse && !second.isDestroyed)
        assertEquals(listOf("pa"), reusePids(engine))
        winnerHost.show(second)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), reusePids(engine))
        // Then the first request's loser, recycled into the insurance cache.
        assertSame(loserHost, submit("bid4", requestCount = 1).ads!!.single().adnHost)

        // A kept winner that outlives the slot's valid time (noah_extrapool_validtime, 3 s) is destroyed when the cache
        // drops it; the cached loser dropped with it, not marked for reuse, is not.
        bids.putAll(mapOf("pa" to 7.0, "pb" to 3.0))
        val kept = submit("bid4", requestCount = 1, info = RequestInfo().apply { enableRecycleAdOnDestroy = true }).ads!!.single()
        val loser = hosts["pb"]!!.adAdapters.single()
        assertTrue(loser.adProduct.isFromInsuranceCache)
        hosts["pa"]!!.destroy(kept)
        Thread.sleep(3000)
        bids.putAll(mapOf("pa" to 0.0, "pb" to 0.0))
        assertNotNull(submit("bid4", requestCount = 1).error)
        assertTrue(kept.isDestroyed)
        assertFalse(loser.isDestroyed)
    }

    @Test
    fun aWinnerOfANetworkWithReuseOffLeavesTheSlotsReuseRecords() {
        bids["pc"] = 7.0
        submit("bid8", requestCount = 1)
        bids.putAll(mapOf("pc" to 0.0, "pd" to 5.0))
        assertEquals(listOf(5.0), submit("bid8", requestCount = 2).ads!!.map { it.price })

        assertEquals(listOf("pc"), reusePids(ElravoTestContext.engine(ServiceLocator.getAdContext(), "bid8")))
    }

    private fun reusePids(engine: AdEngine): List<String> {
        val list = ReuseCacheService.getInstance().getCacheAdList(engine)
        return (0 until list.length()).map { list.getJSONObject(it).getString("pid") }
    }

    @Test
    fun theInsuranceSendRefillsTheCacheThatServesARequestNoPlacementFills() {
        bids["pi"] = 7.0
        val first = submit("bid5").ads!!.single()
        // The send plan built the placement again and loaded it into the cache.
        val sent = hosts["pi"]!!
        assertNotSame(first.adnHost, sent)

        bids["pi"] = 0.0
        val second = submit("bid5").ads!!

        assertEquals(listOf(7.0), second.map { it.price })
        assertSame(sent, second.single().adnHost)
    }
}
