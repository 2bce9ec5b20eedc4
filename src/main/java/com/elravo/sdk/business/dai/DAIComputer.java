package com.elravo.sdk.business.dai;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdSendPlanner;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Plans insurance sends by an on-device model. */
public interface DAIComputer {
    void createInsuranceSendPidModelsByCompute(AdEngine engine, List<AdnAdapter> waitToSendList, List<AdnAdapter> recycledList,
                                               AdSendPlanner.Callback callback);
}
