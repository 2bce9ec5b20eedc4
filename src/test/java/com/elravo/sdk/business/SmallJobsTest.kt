package com.elravo.sdk.business

import android.content.Intent
import com.elravo.api.SdkActivityImpManager
import com.elravo.sdk.business.cache.AcsSidStore
import com.elravo.sdk.business.cache.AdRemoteBlackList
import com.elravo.sdk.business.cache.ShakeConfigCache
import com.elravo.sdk.common.model.StatEvent
import com.elravo.sdk.common.net.request.AdRequest
import com.elravo.sdk.service.DeferredTaskRunner
import com.elravo.sdk.service.SdkBridgeImpl
import com.elravo.webview.BridgeWebImpl
import com.elravo.webview.SdkBrowserActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmallJobsTest {
    @Test
    fun shakeRuleTakesTheFirstItemMatchingAdnAndHalfOpenPriceRange() {
        val items = JSONArray()
            .put(JSONObject().put("condition", JSONObject().put("adn_ids", JSONArray().put(8)).put("ecpm", "10~20")).put("value", JSONObject().put("shake", "2")))
            .put(JSONObject().put("condition", JSONObject()).put("value", JSONObject().put("shake", "1")))
        val cache = ShakeConfigCache()
        cache.saveInteractionConfigs("s1", JSONObject().put("interaction_configs", JSONObject().put("shaking", items)))

        fun shake(adn: Int, price: Double) = cache.buildShakeResult("s1", mapOf("adnId" to "$adn", "price" to "$price", "returnKey" to "shake"))

        assertEquals("2", shake(8, 15.0))
        assertEquals("1", shake(8, 20.0))
        assertEquals("1", shake(3, 15.0))
    }

    @Test
    fun blackListDropsBlockedAdnsUnlessTheSlotSwitchesBlockingOff() {
        val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", "open").put("noah_adn_block", 0)))
        val ctx = ElravoTestContext.install(remote)
        val blackList = AdRemoteBlackList()
        blackList.loadBlackList("adn-slot", JSONObject().put("adn_black_list", JSONArray().put("8")))
        val engine = ElravoTestContext.engine(ctx, "feed")
        val blocked = ElravoTestContext.ad(engine, 8, "p8", 1.0, slot = "adn-slot")
        val kept = ElravoTestContext.ad(engine, 3, "p3", 1.0, slot = "adn-slot")
        val list = mutableListOf(blocked, kept)

        assertEquals(listOf(blocked), blackList.filterBlocked(list))
        assertEquals(listOf(kept), list)

        val openEngine = ElravoTestContext.engine(ctx, "open")
        val stays = mutableListOf(ElravoTestContext.ad(openEngine, 8, "p8", 1.0, slot = "adn-slot"))
        assertEquals(0, blackList.filterBlocked(stays).size)
    }

    @Test
    fun acsSidIsKeptPerSlot() {
        val ctx = ElravoTestContext.install()
        val request = AdRequest().also { it.requestData["key_sid"] = "sid-42" }

        AcsSidStore.saveSid(ElravoTestContext.engine(ctx, "acs1"), request)

        assertEquals("sid-42", AcsSidStore.getSavedSid(ElravoTestContext.engine(ctx, "acs1")))
        assertEquals("", AcsSidStore.getSavedSid(ElravoTestContext.engine(ctx, "acs2")))
    }

    @Test
    fun statsWaitWhilePausedAndCarryTheRequestsMediaOptions() {
        val ctx = ElravoTestContext.install()
        val engine = ElravoTestContext.engine(ctx, "stats1")
        engine.isStatPaused = true
        val event = StatEvent("ad", "show").also { it["media_opt"] = """{"a":"1"}""" }
        var ran = false

        DeferredTaskRunner.runOrQueue(engine, event, Runnable { ran = true })
        assertEquals(false, ran)

        engine.mediaOpt["b"] = "2"
        engine.isStatPaused = false
        DeferredTaskRunner.runOrQueue(engine, null, null)

        assertTrue(ran)
        val merged = JSONObject(event["media_opt"]!!)
        assertEquals("1", merged.getString("a"))
        assertEquals("2", merged.getString("b"))
    }

    @Test
    fun bridgeOpensTheSdkBrowserOnTheGivenPage() {
        val app = RuntimeEnvironment.getApplication()

        SdkBridgeImpl.getInstance().openWebPage(app, "Offer", "https://example.invalid/offer", null)

        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(SdkBrowserActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.invalid/offer", intent.getStringExtra("ad_url"))
        assertTrue(SdkActivityImpManager.get(intent.getStringExtra("bridge_imp")) is BridgeWebImpl)
        val activity = Robolectric.buildActivity(SdkBrowserActivity::class.java, intent).setup().get()
        assertEquals("Offer", activity.title.toString())
    }
}
