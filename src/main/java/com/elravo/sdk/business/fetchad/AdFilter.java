package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.InsuranceHelper;
import com.elravo.sdk.business.engine.AdEngine;

/** Whether a cached ad may serve a request. */
public final class AdFilter {
    private AdFilter() {
    }

    public static boolean isFiltered(AdEngine engine, AdnAdapter ad) {
        return getFilterType(engine, ad) != 0;
    }

    /** 0 usable; else the insurance validity code (2 destroyed, 3 expired, 4 no price). */
    public static int getFilterType(AdEngine engine, AdnAdapter ad) {
        return InsuranceHelper.checkValid(ad);
    }
}
