package com.elravo.sdk.service;

import com.elravo.api.ISdkExTouchAreaService;

/** The extra click area of an ad, set up from its config params. */
public class AdRecord implements ISdkExTouchAreaService {
    private final AdConfigParams params;

    public AdRecord(AdConfigParams params) {
        this.params = params;
    }
}
