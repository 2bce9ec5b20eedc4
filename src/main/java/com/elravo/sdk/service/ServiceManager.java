package com.elravo.sdk.service;

import com.elravo.sdk.business.ruleengine.RuleEngineService;

/** Registry of the SDK's optional services; the rule engine is registered by its owner when enabled. */
public final class ServiceManager {
    private static volatile RuleEngineService ruleEngineService;

    private ServiceManager() {
    }

    public static void registerRuleEngineService(RuleEngineService service) {
        ruleEngineService = service;
    }

    /** The registered rule engine, or null. */
    public static RuleEngineService getRuleEngineService() {
        return ruleEngineService;
    }
}
