package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Result of a whole request's load. */
public interface AdFetchCallback {
    void onAdsFetched(AdEngine engine, List<AdnAdapter> ads);

    void onAdFetchError(AdEngine engine, AdError error);
}
