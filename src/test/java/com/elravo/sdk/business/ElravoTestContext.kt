package com.elravo.sdk.business

import android.app.Application
import com.elravo.api.GlobalConfig
import com.elravo.api.RequestInfo
import com.elravo.api.SdkConfig
import com.elravo.sdk.business.ad.AdProduct
import com.elravo.sdk.business.adn.AdnFactory
import com.elravo.sdk.business.adn.adapter.AdnAdapter
import com.elravo.sdk.business.config.server.AdnConfig
import com.elravo.sdk.business.config.server.RemoteConfig
import com.elravo.sdk.business.engine.AdContext
import com.elravo.sdk.business.engine.AdEngine
import com.elravo.sdk.business.engine.AdEngine2
import com.elravo.sdk.business.engine.NoahAdContext
import com.elravo.sdk.service.ServiceLocator
import com.meltezo.adsdkgroup.helper.Api
import com.meltezo.adsdkgroup.sdkinit.AliSdkInit
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import testsupport.TestBackend
import testsupport.waitFor

/** Sets the SDK's context up for the tests as its loader does: remote config from [remote], per-slot SDK config from [sdk]. */
object ElravoTestContext {
    /** The app key the local backend holds slot configs for (backend-data.json and backend-test-data.json, "noah"). */
    const val APP_KEY = "noah-app-1"
    private var hostSuffix: String? = null

    /** Starts the SDK as the ad SDK group does (AliSdkInit) against the local backend; [reset] undoes it. */
    fun startSdk(): AdContext {
        TestBackend.start()
        hostSuffix = Api.hostSuffix
        Api.hostSuffix = TestBackend.suffix
        ServiceLocator.setAdContext(null)
        AliSdkInit.initAliSdk(RuntimeEnvironment.getApplication(), APP_KEY)
        return ServiceLocator.getAdContext()
    }

    /** Fetches the slot's config from the local backend as a request does (AdEngine2.prefetch). */
    fun fetch(slot: String) {
        val ctx = ServiceLocator.getAdContext()
        AdEngine2.getInstance().prefetch(engine(ctx, slot))
        waitFor("the config of $slot") { ctx.remoteConfig.getModuleConfig(slot) != null }
    }

    /** Puts back the host suffix [startSdk] changed and forgets the networks registered with AdnFactory, as a new process has none. */
    fun reset() {
        hostSuffix?.let { Api.hostSuffix = it }
        hostSuffix = null
        (AdnFactory::class.java.getDeclaredField("CREATORS").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Starts the SDK context as its loader would and returns it. */
    fun install(remote: JSONObject = JSONObject(), sdk: JSONObject = JSONObject()): NoahAdContext {
        val app = RuntimeEnvironment.getApplication() as Application
        AdContext.init(app, GlobalConfig.Builder().setDebug(true).build(), null, null)
        return NoahAdContext(SdkConfig(false, sdk), RemoteConfig(remote)).also { ServiceLocator.setAdContext(it) }
    }

    fun engine(ctx: AdContext, slot: String, info: RequestInfo = RequestInfo(), type: Int = 0, listener: AdEngine.Listener? = null) =
        AdEngine(ctx, APP_KEY, slot, info, type, 0, null, listener)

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
