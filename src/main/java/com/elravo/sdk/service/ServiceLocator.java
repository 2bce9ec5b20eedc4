package com.elravo.sdk.service;

import com.elravo.sdk.business.engine.AdContext;

/** Finds the SDK's context for code that is not handed one. */
public final class ServiceLocator {
    private static volatile AdContext adContext;

    private ServiceLocator() {
    }

    public static void setAdContext(AdContext context) {
        adContext = context;
    }

    public static AdContext getAdContext() {
        return adContext;
    }
}
