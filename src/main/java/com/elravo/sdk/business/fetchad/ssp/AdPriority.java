package com.elravo.sdk.business.fetchad.ssp;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

/** The rank of an ad among others: its price, ties broken by its ADN priority. */
public class AdPriority {
    private final AdnAdapter ad;

    public AdPriority(AdnAdapter ad) {
        this.ad = ad;
    }

    public double getPriority() {
        return ad.getAdAssets().getPriority();
    }

    int compareTo(AdPriority other) {
        int byPrice = Double.compare(other.ad.getPrice(), ad.getPrice());
        return byPrice != 0 ? byPrice : Double.compare(other.getPriority(), getPriority());
    }
}
