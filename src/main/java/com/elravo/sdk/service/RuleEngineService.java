package com.elravo.sdk.service;

import com.elravo.sdk.business.ruleengine.RuleEngine;

/** The rule engine as the insurance cache sees it: the registered rule-engine service, when enabled. */
public final class RuleEngineService {
    private RuleEngineService() {
    }

    public static RuleEngine getRuleEngine() {
        final com.elravo.sdk.business.ruleengine.RuleEngineService service = ServiceManager.getRuleEngineService();
        if (service == null || !service.isEnable()) {
            return null;
        }
        return service::onInsuranceSend;
    }
}
