package com.elravo.sdk.service;

import com.elravo.sdk.business.ruleengine.RuleEngineService;

/** The services of {@link ServiceManager}. */
public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static RuleEngineService getRuleEngineService() {
        return ServiceManager.getRuleEngineService();
    }
}
