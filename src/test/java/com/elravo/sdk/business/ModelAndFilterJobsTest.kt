package com.elravo.sdk.business

import com.elravo.sdk.business.ad.AdProduct
import com.elravo.sdk.business.fetchad.FloorPriceFilter
import com.elravo.sdk.business.modelconfig.ModelChangeListener
import com.elravo.sdk.business.modelconfig.ModelInfoManager
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.download.manager.model.DownloadTaskInfo
import com.elravo.sdk.download.manager.model.DownloadTaskStore
import com.elravo.sdk.service.ServiceLocator
import com.meltezo.adsdkgroup.sdkinit.AliSdkInit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModelAndFilterJobsTest {
    @After
    fun tearDown() {
        ElravoTestContext.reset()
    }

    @Test
    fun modelConfigReachesListenersAtStartAndOnChange() {
        val ctx = ElravoTestContext.startSdk()
        // m1's model (walle w1, analyze_engine a1), from the local backend.
        ElravoTestContext.fetch("m1")
        val heard = mutableListOf<String>()
        val listener = object : ModelChangeListener {
            override fun onModelChanged(slotKey: String, modelInfo: String?, source: Int) {
                heard.add("$slotKey=$modelInfo/$source")
            }

            override fun getModelKey() = "walle"
        }
        // The ad SDK group starts the SDK again (AliSdkInit): its model config reads the slots the SDK has (source 0).
        AliSdkInit.initAliSdk(RuntimeEnvironment.getApplication(), ElravoTestContext.APP_KEY)
        ModelInfoManager.getInstance().registerListener(listener)

        // The server's next config changes walle only.
        val m1 = JSONObject().put("slot_key", "m1").put("model", """{"walle":"w2","analyze_engine":"a1"}""")
        ctx.remoteConfig.update(JSONObject().put("slot_configs", JSONArray().put(m1)))
        ModelInfoManager.getInstance().unregisterListener(listener)

        assertTrue(heard.contains("m1=w1/0"))
        assertEquals("m1=w2/1", heard.last())
    }

    private fun pricedAd(engine: com.elravo.sdk.business.engine.AdEngine, price: Double, priority: Double): AdnAdapter {
        val config = AdnConfig(JSONObject().put("adn_id", 8).put("pid", "p$price").put("slot_key", engine.slotKey).put("ssp_floor_price", 5.0))
        val product = AdProduct(config)
        product.put(AdProduct.KEY_PRICE, price)
        product.put(AdProduct.KEY_PRIORITY, priority)
        return AdnAdapter(product, null, engine)
    }

    @Test
    fun floorPriceDropsAdsBelowTheFloorInThePriorityRange() {
        val ctx = ElravoTestContext.install()
        val engine = ElravoTestContext.engine(ctx, "floor1")
        val low = pricedAd(engine, 4.0, 95.0)
        val high = pricedAd(engine, 6.0, 95.0)
        val outOfRange = pricedAd(engine, 1.0, 50.0)
        val ads = mutableListOf(low, high, outOfRange)

        assertFalse(FloorPriceFilter.filterByFloorPrice(engine, ads))

        assertEquals(listOf(high, outOfRange), ads)
    }

    @Test
    fun floorPriceFilterHonoursTheExemptAdnList() {
        ElravoTestContext.startSdk()
        // floor2's SDK config (floor_price_filter_list 3|8), from the local backend.
        ElravoTestContext.fetch("floor2")
        val engine = ElravoTestContext.engine(ServiceLocator.getAdContext(), "floor2")
        val ads = mutableListOf(pricedAd(engine, 4.0, 95.0))

        assertFalse(FloorPriceFilter.filterByFloorPrice(engine, ads))
        assertEquals(1, ads.size)
    }

    @Test
    fun downloadTaskListSurvivesASaveAndLoadUnderItsJsonNames() {
        val context = RuntimeEnvironment.getApplication()
        val task = DownloadTaskInfo().apply { tag = "t1"; name = "Game"; url = "https://example.invalid/a.apk"; dlSuccess = 1 }

        assertTrue(DownloadTaskStore.getInstance().saveTaskList(context, listOf(task)))

        val saved = File(context.getDir("noah_conf", 0), "dllist/tsklst").readText()
        assertTrue(saved, saved.contains("\"is_dl_suc\":1"))
        val loaded = DownloadTaskStore.getInstance().loadTaskList(context)
        assertEquals(listOf("t1" to "Game"), loaded.map { it.tag to it.name })
    }
}
