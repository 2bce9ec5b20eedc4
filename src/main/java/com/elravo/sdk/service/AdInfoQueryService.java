package com.elravo.sdk.service;

import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/**
 * Looks up the advertiser and policy of ads. Without an ad-info server to ask, the products are
 * answered as they stand: the advertiser info an ADN filled in stays, none is made up.
 */
public final class AdInfoQueryService {
    private AdInfoQueryService() {
    }

    public interface Callback {
        void onPartialResult(List<AdProduct> products);

        void onResult(List<AdProduct> products);
    }

    public static AdInfoQueryService getInstance() {
        return Holder.INSTANCE;
    }

    public void query(AdEngine engine, List<AdProduct> products, Callback callback) {
        if (callback != null) {
            callback.onResult(products);
        }
    }

    private static final class Holder {
        private static final AdInfoQueryService INSTANCE = new AdInfoQueryService();
    }
}
