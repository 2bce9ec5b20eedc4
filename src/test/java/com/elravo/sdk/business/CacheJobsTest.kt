package com.elravo.sdk.business

import com.elravo.sdk.business.ad.AdProduct
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.cache.AdCache2
import com.elravo.sdk.business.cache.CacheCallback
import com.elravo.sdk.business.cache.CachePoolManager
import com.elravo.sdk.business.cache.CacheShell
import com.elravo.sdk.business.cache.InsuranceHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheJobsTest {
    @Test
    fun insuranceCacheKeepsValidAdsBestFirstAndHandsOutTheBest() {
        val ctx = ElravoTestContext.install()
        val engine = ElravoTestContext.engine(ctx, "ins1")
        val cheap = ElravoTestContext.ad(engine, 3, "p1", 3.0)
        val dear = ElravoTestContext.ad(engine, 3, "p2", 8.0)
        val stale = ElravoTestContext.ad(engine, 3, "p3", 9.0)
        stale.adProduct.put(AdProduct.KEY_RECEIVE_TIME, System.currentTimeMillis() - 2 * 60 * 60 * 1000L)
        val codes = mutableMapOf<AdnAdapter, Int>()

        AdCache2.getInstance().addAdsWithCallback(listOf(cheap, dear, stale), CacheCallback { codes.putAll(it) })

        assertEquals(mapOf(cheap to 0, dear to 0, stale to InsuranceHelper.EXPIRED), codes)
        assertEquals(listOf(dear, cheap), AdCache2.getInstance().getAdsCopy("ins1"))
        assertEquals(listOf(dear), AdCache2.getInstance().fetchAds(engine, 1))
        assertEquals(listOf(cheap), AdCache2.getInstance().getAdsCopy("ins1"))
    }

    @Test
    fun insuranceCacheTrimsTheSlotToItsConfiguredSize() {
        val ctx = ElravoTestContext.install(sdk = JSONObject().put("ins2", JSONObject().put("noah_extrapool_admaxcount", 2)))
        val engine = ElravoTestContext.engine(ctx, "ins2")
        val ads = listOf(1.0, 5.0, 3.0).map { ElravoTestContext.ad(engine, 3, "p$it", it) }

        AdCache2.getInstance().addAds(ads)

        assertEquals(listOf(5.0, 3.0), AdCache2.getInstance().getAdsCopy("ins2").map { it.price })
    }

    private fun shell(price: Double, lifetime: Long) = CacheShell.Builder<String>()
        .setSlotKey("pool1").setAdnId(8).setPlacementId("pid").setPrice(price).setCacheCount(3)
        .setAd("ad-$price").setExpireTime(System.currentTimeMillis() + lifetime).setBaseTime(lifetime).build()

    @Test
    fun placementPoolCachesLiveShellsAndHandsOutTheHighestPrice() {
        val ctx = ElravoTestContext.install()
        val pool = CachePoolManager.getCachePool(ElravoTestContext.engine(ctx, "pool1"))

        pool.putCacheShells(listOf(shell(2.0, 60_000), shell(7.0, 60_000), shell(9.0, -1)))

        assertEquals(2, pool.getAds("pid").size)
        assertEquals(1, pool.getDemandFetchCount("pid", 3))
        assertEquals(listOf("ad-7.0"), pool.getCachedAds("pid", 1))
        assertEquals(listOf("ad-2.0"), pool.getCachedAds("pid", 5))
    }
}
