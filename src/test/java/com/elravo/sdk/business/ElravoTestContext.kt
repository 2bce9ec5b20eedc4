package com.elravo.sdk.business

import android.app.Application
import com.elravo.api.GlobalConfig
import com.elravo.api.RequestInfo
import com.elravo.api.SdkConfig
import com.elravo.sdk.business.ad.AdProduct
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.config.server.RemoteConfig
import com.elravo.sdk.business.engine.AdContext
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.NoahAdContext
import com.elravo.sdk.service.ServiceLocator
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** Sets the SDK's context up for the tests as its loader does: remote config from [remote], per-slot SDK config from [sdk]. */
object ElravoTestContext {
    /** Starts the SDK context as its loader would and returns it. */
    fun install(remote: JSONObject = JSONObject(), sdk: JSONObject = JSONObject()): NoahAdContext {
        val app = RuntimeEnvironment.getApplication() as Application
        AdContext.init(app, GlobalConfig.Builder().setDebug(true).build(), null, null)
        return NoahAdContext(SdkConfig(false, sdk), RemoteConfig(remote)).also { ServiceLocator.setAdContext(it) }
    }

    fun engine(ctx: AdContext, slot: String, info: RequestInfo = RequestInfo(), type: Int = 0, listener: AdEngine.Listener? = null) =
        AdEngine(ctx, "app-key", slot, info, type, 0, null, listener)

    /** An ad of [adnId]/[pid] in [slot], priced [price], received now. */
    fun ad(engine: AdEngine, adnId: Int, pid: String, price: Double, slot: String = engine.slotKey): AdnAdapter {
        val config = AdnConfig(JSONObject().put("adn_id", adnId).put("pid", pid).put("slot_key", slot))
        val product = AdProduct(config)
        product.put(AdProduct.KEY_PRICE, price)
        product.put(AdProduct.KEY_RECEIVE_TIME, System.currentTimeMillis())
        product.put(AdProduct.KEY_AD_ID, "$pid-$price")
        return AdnAdapter(product, null, engine)
    }
}
