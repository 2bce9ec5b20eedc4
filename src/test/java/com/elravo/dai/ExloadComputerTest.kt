package com.elravo.dai

import android.app.Application
import com.elravo.dai.biz.exload.ExloadComputer
import com.elravo.dai.imp.DaiConfigManager
import com.elravo.sdk.business.ElravoTestContext
import com.elravo.sdk.business.cache.AdCache2
import com.elravo.sdk.business.cache.AdSendPlanner
import com.tmall.android.dai.DAI
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExloadComputerTest {
    private val slot = "exload_slot"

    private fun plansOf(list: List<AdCache2.SendPlan>) = list.map { "${it.adnId}/${it.placementId}x${it.sendCount}" }

    @Test
    fun sendPlansFallBackToThePlannerOnEveryPathTheModelCannotServe() {
        val remote = JSONObject().put("dai_enable", 1)
            .put("slot_configs", JSONArray().put(JSONObject().put("slot_key", slot).put("dai_exload_enable", 1)))
        val ctx = ElravoTestContext.install(remote)
        val engine = ElravoTestContext.engine(ctx, slot)
        val waiting = listOf(ElravoTestContext.ad(engine, 3, "w1", 9.0))
        val recycled = listOf(ElravoTestContext.ad(engine, 3, "r1", 6.0), ElravoTestContext.ad(engine, 5, "r2", 4.0))
        val expected = plansOf(AdSendPlanner.buildFallbackPlans(engine, waiting, recycled))

        fun compute(recycledList: List<com.elravo.sdk.business.adn.adapter.AdnAdapter>): List<List<String>> {
            val calls = mutableListOf<List<String>>()
            ExloadComputer().createInsuranceSendPidModelsByCompute(engine, waiting, recycledList) { calls.add(plansOf(it)) }
            return calls
        }

        // The runtime has not started: DAI is off, so no model is asked.
        assertFalse(DAIHelper.isDAIExloadEnable(slot))
        assertEquals(listOf(expected), compute(recycled))

        // The runtime is up (as its init marks it) and the slot's walle config names a model for the
        // exload scene; the stand-in runtime has no model to run, so the plans fall back once.
        DAI.mInit = true
        DAI::class.java.getDeclaredField("available").apply { isAccessible = true }.set(null, true)
        DaiConfigManager.getInstance().onModelChanged(slot, """{"models": [{"name": "exload_v1", "scene": "exload", "files": ["m.py"]}]}""", 0)
        assertTrue(DAIHelper.isDAIExloadEnable(slot))
        assertEquals(listOf("m.py"), com.elravo.dai.config.WalleConfigManager.getInstance().getModelFileNames("exload_v1"))
        assertEquals(listOf(expected), compute(recycled))

        // Nothing recycled: no model call, the planner alone.
        assertEquals(listOf(plansOf(AdSendPlanner.buildFallbackPlans(engine, waiting, emptyList()))), compute(emptyList()))

        DAI.mInit = false
        DAI::class.java.getDeclaredField("available").apply { isAccessible = true }.set(null, false)
    }
}
