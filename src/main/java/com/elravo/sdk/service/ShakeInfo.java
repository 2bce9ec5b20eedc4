package com.elravo.sdk.service;

/** The shake setup of an ad: its price and slot. */
public class ShakeInfo {
    public final double price;
    public final String slotKey;

    public ShakeInfo(double price, String slotKey) {
        this.price = price;
        this.slotKey = slotKey;
    }
}
