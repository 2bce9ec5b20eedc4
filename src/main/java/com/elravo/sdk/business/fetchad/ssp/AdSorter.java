package com.elravo.sdk.business.fetchad.ssp;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

import java.util.Collections;
import java.util.List;

/** Sorts ads best first: higher price first, then higher priority. */
public final class AdSorter {
    private AdSorter() {
    }

    public static void sort(List<AdnAdapter> ads) {
        if (ads != null && ads.size() > 1) {
            Collections.sort(ads, (a, b) -> new AdPriority(a).compareTo(new AdPriority(b)));
        }
    }
}
