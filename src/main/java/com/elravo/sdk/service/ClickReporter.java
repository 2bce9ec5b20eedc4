package com.elravo.sdk.service;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.stats.wa.JsonUtil;

import java.util.Collections;

/** Reports a click of an ad. */
public final class ClickReporter {
    private ClickReporter() {
    }

    public static void onAdClicked(AdnAdapter adapter) {
        JsonUtil.reportReceive(adapter.getAdEngine(), null, adapter,
                JsonUtil.buildAdapterInfo(Collections.singletonList(adapter), "ad_click"));
    }
}
