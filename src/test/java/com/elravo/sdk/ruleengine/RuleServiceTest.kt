package com.elravo.sdk.ruleengine

import android.app.Application
import com.elravo.api.GlobalConfig
import com.elravo.api.NoahSdk
import com.elravo.api.NoahSdkConfig
import com.elravo.api.SdkDebugEnvoy
import com.elravo.sdk.business.ElravoTestContext
import com.elravo.sdk.business.ruleengine.SplashRuleHelper
import com.elravo.sdk.business.subscribe.utils.Md5Util
import com.elravo.sdk.service.ServiceManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuleServiceTest {

    private fun ruleModel(scene: String, rule: String, serverData: String = "{}", md5: String? = null, testMode: String = "false"): JSONObject {
        val ruleAndData = """{"rule": $rule, "server_data": $serverData}"""
        return JSONObject().put("scene", scene).put("version_id", 1).put("name", "m_$scene")
            .put("rule_and_data", ruleAndData).put("rule_and_data_md5", md5 ?: Md5Util.md5(ruleAndData)).put("test_mode", testMode)
    }

    private fun startSdk(slot: String, rules: JSONArray, debug: Boolean = false) {
        val remote = JSONObject().put("common_rule_enable", 1).put(
            "slot_configs", JSONArray().put(
                JSONObject().put("slot_key", slot).put("splash_value_rule_enable", 1)
                    .put("rule_data_save_slot_enable", 1).put("rule_data_query_slot_enable", 1)
                    .put("rule_engine", rules.toString())
            )
        )
        ElravoTestContext.install(remote)
        NoahSdk.init(
            RuntimeEnvironment.getApplication() as Application,
            NoahSdkConfig.Builder().setAppKey("app-key").build(),
            GlobalConfig.Builder().setDebug(debug).build()
        )
    }

    @Test
    fun splashValueEstimateRunsTheSlotRuleOverRecordedSplashShows() {
        val slot = "splash_value"
        startSdk(slot, JSONArray().put(ruleModel("ad_get_value_estimate", """["*", "${'$'}{avg_price}", "#{factor}"]""", """{"factor": 0.5}""")))
        val service = ServiceManager.getRuleEngineService()
        val engine = ElravoTestContext.engine(com.elravo.sdk.service.ServiceLocator.getAdContext(), slot)

        service.onAdShow(ElravoTestContext.ad(engine, 3, "p1", 20.0))
        service.onAdShow(ElravoTestContext.ad(engine, 3, "p1", 40.0))

        val until = System.currentTimeMillis() + 5000
        var price = SplashRuleHelper.getAdEstimatedPrice(slot)
        while (price != 15.0 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            price = SplashRuleHelper.getAdEstimatedPrice(slot)
        }
        assertEquals(15.0, price ?: -1.0, 0.0)
    }

    @Test
    fun rulesFailingTheirMd5AreDroppedUnlessTestModeRunsInDebug() {
        val slot = "floor_slot"
        val rules = JSONArray()
            .put(ruleModel("floor_price_model", """["max", "${'$'}{adn_floor_price}", 5]"""))
            .put(ruleModel("exta_height_model", """["dict", "`h`", 1]""", md5 = "0000", testMode = "true"))
        startSdk(slot, rules)
        val service = ServiceManager.getRuleEngineService()
        service.configManager.loadSlotConfig(slot)

        assertEquals(8, service.evaluate(slot, "floor_price_model", JSONObject().put("adn_floor_price", 8)))
        assertNull(service.evaluate(slot, "exta_height_model", JSONObject()))
        // A rule that throws yields null rather than an exception.
        assertNull(service.evaluate(slot, "floor_price_model", JSONObject()))

        SdkDebugEnvoy.getInstance().setDebugEnable(true)
        RuleEngineConfigManager.getInstance().onModelChanged(slot, rules.toString(), 0)
        val done = CountDownLatch(1)
        var result: Any? = null
        service.evaluateAsync(slot, "exta_height_model", JSONObject()) { result = it; done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(hashMapOf("h" to 1), result)
        SdkDebugEnvoy.getInstance().setDebugEnable(false)
    }

    @Test
    fun hostSdkInitSetsUpTheContextAndRegistersTheRuleEngine() {
        com.elravo.sdk.service.ServiceLocator.setAdContext(null)
        com.meltezo.adsdkgroup.sdkinit.AliSdkInit.initAliSdk(RuntimeEnvironment.getApplication() as Application, "app-key")

        val context = com.elravo.sdk.service.ServiceLocator.getAdContext()
        assertTrue(context is com.elravo.sdk.business.engine.NoahAdContext)
        assertTrue(ServiceManager.getRuleEngineService() === RuleEngineServiceImpl.getInstance())
    }
}
