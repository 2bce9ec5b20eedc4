package com.elravo.sdk.business.adn;

import android.view.ViewGroup;

import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Base of the splash placements. The network reports its rendered ad straight through
 * {@link #onTemplateResultWithExtras}, which ends the load.
 */
public abstract class SplashAdnBase<T> extends TemplateAdnBase<T> {
    private volatile boolean finished;

    protected SplashAdnBase(AdnConfig config, AdEngine engine) {
        super(config, engine);
    }

    /** Builds the product and adapter, then ends the load with it once the caller has filled the product. */
    protected AdProduct onTemplateResultWithExtras(String adId, String creativeId, double price, Object extra, JSONObject content, boolean fromCache, long expireTime) {
        AdProduct product = onTemplateResult(adId, creativeId, price, content);
        adLoading = false;
        dispatchAdsOnThread(Collections.<T>emptyList(), true);
        return product;
    }

    protected void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public boolean isReadyForShowImpl() {
        return adnAdapter != null && !finished;
    }

    protected void reportAssetId(String assetId) {
        verifyAdSdk(assetId);
    }

    public abstract void show(ViewGroup container);

    public abstract void destroy();
}
