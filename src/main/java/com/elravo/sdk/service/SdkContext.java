package com.elravo.sdk.service;

import com.elravo.sdk.business.engine.AdContext;

/** The SDK's context, as {@link ServiceLocator} holds it. */
public final class SdkContext {
    private SdkContext() {
    }

    public static AdContext getAdContext() {
        return ServiceLocator.getAdContext();
    }
}
