package com.elravo.sdk.service;

/** An "atmosphere" overlay shown over an ad; identifies the ad it belongs to. */
public class AtmosphereService {
    protected int sourceType;
    protected int adnId;
    protected String appKey;
    protected String slotKey;
    protected String assetPhase;
    protected String placementId;
    protected String sessionId;
    protected String assetReceive;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setAdnId(int adnId) {
        this.adnId = adnId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public void setAssetPhase(String assetPhase) {
        this.assetPhase = assetPhase;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAssetReceive(String assetReceive) {
        this.assetReceive = assetReceive;
    }
}
