package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Result of loading one ADN placement. */
public interface AdCallback {
    void onAdLoaded(AdEngine engine, List<AdnAdapter> ads);

    /** error may be null. */
    void onAdFailed(AdEngine engine, AdnHost host, AdError error);
}
