package com.elravo.sdk.ruleengine

import android.app.Application
import com.elravo.sdk.business.ElravoTestContext
import com.elravo.sdk.business.cache.AdCache2
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuleDataTest {
    private val slot = "rule_slot"

    private fun remote() = JSONObject().put("common_rule_enable", 1).put(
        "slot_configs", JSONArray().put(
            JSONObject().put("slot_key", slot).put("rule_data_save_slot_enable", 1).put("rule_data_query_slot_enable", 1)
        )
    )

    private fun eval(rule: String): Any? {
        val reader = SlotConfigReader().apply { setDataObject(JSONObject().put("slot_key", slot)) }
        return RuleExpressionParser.parseRule(RuleModel(), JSONArray(rule)).evaluate(reader)
    }

    /** Recording runs on worker threads; waits until the rule sees [expected]. */
    private fun awaitEval(rule: String, expected: Any?): Any? {
        val until = System.currentTimeMillis() + 5000
        var value = eval(rule)
        while (value != expected && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            value = eval(rule)
        }
        return value
    }

    @Test
    fun recordedShowsBidsAndInsuranceSendsAnswerSdkQueries() {
        val ctx = ElravoTestContext.install(remote(), JSONObject().put("rule_data_persist_min_interval", 0))
        val engine = ElravoTestContext.engine(ctx, slot)
        val manager = RuleEngineDataManager.getInstance().apply { init() }
        // init loads the saved lists on a worker and rewrites them; the click file is its last step.
        val loaded = File(ctx.appContext.filesDir, "noah_ads/rule_engine/c")
        val loadUntil = System.currentTimeMillis() + 5000
        while (!loaded.exists() && System.currentTimeMillis() < loadUntil) Thread.sleep(20)

        manager.onAdShow(ElravoTestContext.ad(engine, 3, "p1", 10.0))
        manager.onAdShow(ElravoTestContext.ad(engine, 3, "p1", 30.0))
        manager.onAdShow(ElravoTestContext.ad(engine, 5, "p2", 20.0))
        manager.onAdTaskBid(listOf(ElravoTestContext.ad(engine, 3, "p1", 12.0), ElravoTestContext.ad(engine, 3, "p3", 8.0)))
        manager.onInsuranceSend(listOf(AdCache2.SendPlan(slot, 3, "p1", 2, true, -1.0, false, null)))

        assertEquals(3, awaitEval("""["sdk_query", "`show`", ["quote", {"time": 10}], -1]""", 3))
        assertEquals(2, eval("""["sdk_query", "`show`", ["quote", {"time": 10, "adn_id": "3"}], -1]"""))
        assertEquals(30.0, eval("""["sdk_query", "`price_max`", ["quote", {"time": 10}], -1]"""))
        assertEquals(20.0, eval("""["sdk_query", "`price_med`", ["quote", {"time": 10}], -1]"""))
        assertEquals(10.0, awaitEval("""["sdk_query", "`bid_price_avg`", ["quote", {"time": 10}], -1]""", 10.0))
        assertEquals(2.0, awaitEval("""["sdk_query", "`ins_req`", ["quote", {"time": 10, "pid": "p1"}], -1]""", 2.0))

        // Shows are persisted under the slot's records (recording runs on pooled threads, so in no fixed order). Each
        // recording adds to the list and writes the file under the list's lock (at once, the interval being 0), so the
        // file read under that lock, once the rule sees the three shows, holds all three.
        val shows = RuleEngineDataManager::class.java.getDeclaredField("showList").apply { isAccessible = true }.get(manager)!!
        val saved = synchronized(shows) { JSONArray(File(ctx.appContext.filesDir, "noah_ads/rule_engine/s").readText()) }
        val prices = (0 until saved.length()).map { saved.getJSONObject(it) }.filter { it.getString("ns") == slot }.map { it.getDouble("price") }
        assertEquals(listOf(10.0, 20.0, 30.0), prices.sorted())
    }

    @Test
    fun queriesFallBackToTheDefaultOutsideTheirRules() {
        ElravoTestContext.install(remote())
        // No time window, an unknown type, and a slot that has not opted in.
        assertEquals(0, eval("""["sdk_query", "`show`", ["quote", {}], -1]"""))
        assertEquals(-1, eval("""["sdk_query", "`unknown`", ["quote", {"time": 10}], -1]"""))
        assertEquals(-1, eval("""["sdk_query", "`show`", ["quote", {"time": 10, "slot_key": "other"}], -1]"""))
    }
}
