package com.elravo.sdk.common.model;

/** A record of one ad event (slot, placement, ad, price, time) kept for the on-device models. */
public class AdModel {
    public String slotKey;
    public int adnId;
    public String placementId;
    public String adId;
    public double price;
    public String event;
    public long time;
}
