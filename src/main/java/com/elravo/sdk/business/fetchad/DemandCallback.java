package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.engine.AdEngine;

/** End of a demand (pool refill) load. */
public interface DemandCallback {
    void onDemandFinished(AdEngine engine, boolean success);
}
