package com.elravo.sdk.business.tsl;

/** The TSL record of one ad, kept on its product; {@link TslManager} stamps its first show. */
public class TslInfo {
    public long showTime;
}
