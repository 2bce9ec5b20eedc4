package com.elravo.sdk.business.ruleengine;

import com.elravo.sdk.business.cache.AdCache2;

import java.util.List;

/** What the insurance cache tells the rule engine. */
public interface RuleEngine {
    void onInsuranceSend(List<AdCache2.SendPlan> plans);
}
