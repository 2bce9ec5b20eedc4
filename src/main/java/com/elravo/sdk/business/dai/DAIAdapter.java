package com.elravo.sdk.business.dai;

/** The on-device compute (DAI) as the SDK sees it. */
public interface DAIAdapter {
    int getVersion();
}
