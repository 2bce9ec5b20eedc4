package com.elravo.sdk.business

import com.elravo.api.IRewardsQueryCallback
import com.elravo.sdk.business.ad.AdProduct
import com.elravo.sdk.business.adn.AdLoader
import com.elravo.sdk.business.adn.AdnFactory
import com.elravo.sdk.business.adn.BaseAdn
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.rewards.RewardVideoQueryCenter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardJobsTest {
    private class Result(val code: Int, val reward: JSONObject?)

    private fun recorder(into: MutableList<Result>) = IRewardsQueryCallback { code, _, _, reward -> into.add(Result(code, reward)) }

    /** A rewarded-video placement that answers its reward query at once with a rewarded record of its slot. */
    class AnsweringAdn(config: AdnConfig, engine: AdEngine) : BaseAdn<Any>(config, engine) {
        override fun loadAds(request: AdLoader.Request<Any>) {}
        override fun queryRewards(callback: IRewardsQueryCallback) {
            val sid = "sid-" + adnInfo.placementId
            callback.onResult(0, 1, null, JSONObject().put("slot_key", adnInfo.slotKey).put("sid", sid).put("rewarded", true))
        }
    }

    @After
    fun tearDown() {
        ElravoTestContext.reset()
    }

    @Test
    fun rewardQueryAnswersOnceAfterEveryAdnHasAnswered() {
        val adns = JSONArray().put(JSONObject().put("adn_id", 77).put("pid", "p1").put("api_type", 12))
            .put(JSONObject().put("adn_id", 77).put("pid", "p2").put("api_type", 12))
        val node = JSONObject().put("adn_node_type", 1).put("level_node_type", 1).put("priority", 1).put("adns", adns)
        val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", "rv1").put("adn_list", JSONArray().put(node))))
        val ctx = ElravoTestContext.install(remote)
        AdnFactory.register(77) { c, e -> AnsweringAdn(c, e) }
        val results = mutableListOf<Result>()
        val engine = ElravoTestContext.engine(ctx, "rv1", type = 1)
        engine.rewardsCallback = recorder(results)

        RewardVideoQueryCenter.getInstance().startQuery(engine)

        assertEquals(1, results.size)
        assertEquals(0, results[0].code)
        val data = results[0].reward!!.getJSONObject("reward_data")
        assertEquals("sid-p1,sid-p2,", data.getString("reward_success_id"))
    }

    @Test
    fun rewardQueryWithoutAdnsAnswersOnceWithNoReward() {
        val ctx = ElravoTestContext.install()
        val results = mutableListOf<Result>()
        val engine = ElravoTestContext.engine(ctx, "rv-none", type = 1)
        engine.rewardsCallback = recorder(results)

        RewardVideoQueryCenter.getInstance().startQuery(engine)

        assertEquals(listOf(1), results.map { it.code })
    }

    @Test
    fun localRewardsAreConsumedBySidThenWhole() {
        val ctx = ElravoTestContext.install()
        val engine = ElravoTestContext.engine(ctx, "rv-local")
        val center = RewardVideoQueryCenter.getInstance()
        for (sid in listOf("a", "b", "c")) {
            val ad = ElravoTestContext.ad(engine, 5, "p", 1.0)
            ad.adProduct.put(AdProduct.KEY_SLOT_KEY, "rv-local")
            ad.adProduct.put(AdProduct.KEY_SESSION_ID, sid)
            center.addReward(ad, true, hashMapOf("reward_type" to 2))
        }
        val codes = mutableListOf<Result>()

        center.consumeRewards("rv-local", "a", recorder(codes))
        center.consumeRewards("rv-local", "x", recorder(codes))
        center.consumeRewards("rv-local", "", recorder(codes))
        center.consumeRewards("rv-local", "b", recorder(codes))

        assertEquals(listOf(0, 1, 0, 2), codes.map { it.code })
    }
}
