package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.AdnHost;

/** The price of a placement is known (or timed out). */
public interface PriceCallback {
    void onPriceResult(AdnHost host);
}
