package com.elravo.dai

import android.app.Application
import com.elravo.dai.biz.exload.ExloadComputer
import com.elravo.dai.biz.exload.ExloadPreprocessor
import com.elravo.dai.biz.struct.StructContentParser
import com.elravo.sdk.business.struct.StructMaterial
import com.elravo.sdk.business.struct.StructRequest
import com.elravo.sdk.common.model.AdModel
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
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

    @Test
    fun adRecordsAreStoredForTheModelOnlyWhileDaiIsOn() {
        ElravoTestContext.install(JSONObject().put("dai_enable", 1))
        val model = AdModel().apply { slotKey = slot; adnId = 3; placementId = "p1"; price = 7.5; event = "show" }
        fun rows(): List<String> {
            val file = RuntimeEnvironment.getApplication().getDatabasePath("noah_dai_wa_stat.db")
            if (!file.exists()) return emptyList()
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT content FROM dai_preload", null).use { c ->
                    return generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
                }
            }
        }

        ExloadPreprocessor().preprocess(listOf(model))
        assertEquals(0, rows().size)

        DAI.mInit = true
        DAI::class.java.getDeclaredField("available").apply { isAccessible = true }.set(null, true)
        try {
            ExloadPreprocessor().preprocess(listOf(model))
            val stored = rows()
            assertEquals(1, stored.size)
            val json = JSONObject(stored[0])
            assertEquals("p1", json.getString("placementId"))
            assertEquals(7.5, json.getDouble("price"), 0.0)
        } finally {
            DAI.mInit = false
            DAI::class.java.getDeclaredField("available").apply { isAccessible = true }.set(null, false)
        }
    }

    @Test
    fun contentParseAnswersNullWheneverNoModelResultCanBeHad() {
        val ctx = ElravoTestContext.install(JSONObject().put("dai_enable", 1))
        val engine = ElravoTestContext.engine(ctx, slot)
        val parser = StructContentParser()
        val request = StructRequest().apply {
            slotKey = slot
            appKey = "app-key"
            materials = listOf(StructMaterial().apply { adnId = 3; placementId = "p1"; adId = "a1"; content = "text" })
        }
        fun parse(): List<Any?> = mutableListOf<Any?>().also { results -> parser.parse(request) { results.add(it) } }

        // DAI is off.
        assertFalse(parser.isAvailable(engine))
        assertEquals(listOf(null), parse())

        DAI.mInit = true
        DAI::class.java.getDeclaredField("available").apply { isAccessible = true }.set(null, true)
        try {
            DaiConfigManager.getInstance().onModelChanged(slot, """{"models": [{"name": "cp_v1", "scene": "content_parse"}]}""", 0)
            assertTrue(parser.isAvailable(engine))
            // The stand-in runtime has no model to run.
            assertEquals(listOf(null), parse())
            // No model for this slot.
            request.slotKey = "other_slot"
            assertEquals(listOf(null), parse())
        } finally {
            DAI.mInit = false
            DAI::class.java.getDeclaredField("available").apply { isAccessible = true }.set(null, false)
        }
    }
}
