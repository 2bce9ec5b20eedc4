package com.elravo.sdk.business.adn;

import com.elravo.api.AdError;
import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.adn.load.AdnLoadRequest;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

import org.json.JSONObject;

import java.util.List;

/**
 * Base of the placements whose network renders the ad itself (reward, splash): one ad, reported
 * through {@link #onTemplateResult} as one adapter.
 */
public abstract class TemplateAdnBase<T> extends BaseAdn<T> {
    protected final AdEngine adEngine;
    protected AdnAdapter adnAdapter;
    private AdLoader.Request<T> request;

    protected TemplateAdnBase(AdnConfig config, AdEngine engine) {
        super(config, engine);
        adEngine = engine;
    }

    @Override
    protected final void loadAds(final AdLoader.Request<T> request) {
        this.request = request;
        AdnLoadRequest<T> loadRequest = new AdnLoadRequest<>();
        loadRequest.callback = new AdnLoadRequest.Callback<T>() {
            @Override
            public void startLoad() {
                request.callback.onRequestStart();
            }

            @Override
            public void onAdLoaded(List<T> ads) {
                request.callback.onAdLoaded(ads);
            }

            @Override
            public void onError(AdError error) {
                request.callback.onError(error);
            }
        };
        loadAd(loadRequest);
    }

    protected void loadAd(AdnLoadRequest<T> request) {
    }

    /** Ends the current load with the error; a load that has already ended is not ended again. */
    protected void onLoadError(AdError error) {
        if (request != null) {
            request.callback.onError(error);
        } else {
            dispatchError(error);
        }
    }

    /** Builds the product and the adapter of the loaded ad and returns the product. */
    protected AdProduct onTemplateResult(String adId, String creativeId, double price, JSONObject content) {
        AdProduct product = createBaseAdnProduct();
        product.put(105, price);
        product.put(1060, price);
        product.put(1021, creativeId);
        product.put(1049, adId);
        product.put(1042, content);
        adnAdapter = new AdnAdapter(product, this, engine);
        adAdapters.add(adnAdapter);
        currentAdapter = adnAdapter;
        return product;
    }

    protected String getCreativeId(Object ad) {
        ExtraInfo extraInfo = getAdExtras((T) ad);
        return extraInfo == null ? "" : extraInfo.getCreativeId();
    }

    protected double getPrice(Object ad) {
        return super.getBasePrice(ad);
    }

    @Override
    protected double getBasePrice(Object ad) {
        return getPrice(ad);
    }

    protected void trackShow(AdnAdapter adapter) {
        onAdShown(adapter);
    }

    protected void trackClick(AdnAdapter adapter) {
        onAdClicked(adapter);
    }

    protected void notifyAdnEvent(AdnAdapter adapter, int event, Object extra) {
        notifyAdEvent(adapter, event, extra);
    }
}
