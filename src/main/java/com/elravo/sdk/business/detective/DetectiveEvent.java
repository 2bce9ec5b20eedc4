package com.elravo.sdk.business.detective;

import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.Map;

/** A show (1) or click (4) of an ad, for monitoring. */
public class DetectiveEvent {
    public final int type;
    public final AdnConfig adnConfig;
    public final Map<String, String> params;
    public final long time = System.currentTimeMillis();

    public DetectiveEvent(int type, AdnConfig adnConfig, Map<String, String> params) {
        this.type = type;
        this.adnConfig = adnConfig;
        this.params = params;
    }
}
