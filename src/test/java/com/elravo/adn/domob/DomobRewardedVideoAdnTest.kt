package com.elravo.adn.domob

import android.app.Application
import android.os.Looper
import com.domob.sdk.platform.StandIn
import com.elravo.api.AdError
import com.elravo.sdk.business.ElravoTestContext
import com.elravo.sdk.business.adn.AdnHost
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.fetchad.AdCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DomobRewardedVideoAdnTest {

    @Test
    fun rewardedLoadThroughTheSdkHandsTheEngineOnePricedAdapter() {
        val ctx = ElravoTestContext.install()
        val engine = ElravoTestContext.engine(ctx, "reward-slot")
        StandIn.bidPrice = 350
        val config = AdnConfig(JSONObject().put("adn_id", 28).put("pid", "dm-pid").put("slot_key", "reward-slot"))
        val adn = DomobRewardedVideoAdn(config, engine)
        var loaded: List<AdnAdapter>? = null
        adn.loadAd(object : AdCallback {
            override fun onAdLoaded(engine: AdEngine, ads: List<AdnAdapter>) {
                loaded = ads
            }

            override fun onAdFailed(engine: AdEngine, host: AdnHost, error: AdError?) {
                throw AssertionError("load failed: ${error?.errorMessage}")
            }
        })
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

        val ads = loaded
        assertNotNull(ads)
        assertEquals(1, ads!!.size)
        assertEquals(350.0, ads[0].adProduct.get(1060, 0.0), 0.0)
        // The host's own adapter is the one handed on, so its later events reach the same handle.
        assertEquals(ads[0], adn.adAdapter)
    }
}
