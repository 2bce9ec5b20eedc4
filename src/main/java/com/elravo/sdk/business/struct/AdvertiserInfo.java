package com.elravo.sdk.business.struct;

/** The advertiser of an ad, as the ad-info query returns it. */
public class AdvertiserInfo {
    public String advName;
}
