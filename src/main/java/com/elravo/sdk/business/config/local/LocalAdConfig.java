package com.elravo.sdk.business.config.local;

/** Config the SDK keeps on the device (the context's local config). */
public class LocalAdConfig {
}
