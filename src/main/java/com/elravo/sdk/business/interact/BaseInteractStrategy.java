/*
 * Applies one kind of interaction setting to every ad adapter of a scene. applyStrategy asks the
 * subclass whether the feature is on for the scene. When it is off, applyStrategy calls
 * updateStrategy with null conditions and a null match. When it is on, it builds config params
 * from each adapter, has the subclass turn them into match conditions, looks up a realtime config
 * match for the scene's slot key and passes the result to updateStrategy.
 */
package com.elravo.sdk.business.interact;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.ConfigMatch;
import com.elravo.sdk.business.cache.RealtimeConfigMatcher;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.AdConfigParams;

import java.util.List;
import java.util.Map;

public abstract class BaseInteractStrategy {

    private static final String TAG = "BaseInteractStrategy";

    /**
     * Gets null conditions and a null configMatch when isEnabled is false, so implementations must
     * check configMatch before reading conditions.
     */
    protected abstract void updateStrategy(AdEngine adScene, AdnAdapter adnAdapter, Map<String, String> conditions, ConfigMatch configMatch);
    public abstract boolean isEnabled(AdEngine adScene);
    public abstract int getInterval(AdEngine adScene);
    public abstract Map<String, String> buildConditions(AdConfigParams params);


    /**
     * A list that CollectionUtil.isEmpty rejects ends the call with nothing updated, and null
     * entries are skipped.
     */
    public void applyStrategy(AdEngine adScene, List<AdnAdapter> adAdapters) {
        if (CollectionUtil.isEmpty(adAdapters)) {
            return;
        }

        boolean enableStrategy = isEnabled(adScene);
        RunLog.i(TAG, "updateHorizontalScroll， slither control is disable, channel: " + adScene.getRequestInfo().channel);
        for (AdnAdapter adnAdapter : adAdapters) {
            if (adnAdapter == null) {
                continue;
            }

            if (!enableStrategy) {
                updateStrategy(adScene, adnAdapter, null, null);
                continue;
            }

            AdConfigParams params = buildServiceInfo(adnAdapter);
            Map<String, String> conditions = buildConditions(params);

            RunLog.i(TAG, "updateInteractStrategy, conditions: " + conditions);
            // The match uses the scene's slot key, while params carry the adapter's own slot key,
            // ADN id and category fields.
            ConfigMatch configMatch = RealtimeConfigMatcher.getInstance().match(adScene.getSlotKey(), conditions, params);
            updateStrategy(adScene, adnAdapter, conditions, configMatch);
        }
    }

    /**
     * The adapter must have non-null adn info and ad data, since both are read without checks.
     */
    protected AdConfigParams buildServiceInfo(AdnAdapter adnAdapter) {
        AdConfigParams params = new AdConfigParams();
        params.slotKey = adnAdapter.getAdnInfo().getSlotKey();
        params.adnId = adnAdapter.getAdnInfo().getAdnId();
        params.firstCategory = adnAdapter.getAdData().getFirstCategory();
        params.secondCategory = adnAdapter.getAdData().getSecondCategory();
        params.thirdCategory = adnAdapter.getAdData().getThirdCategory();
        params.styleType = adnAdapter.getAdData().getStyleType();
        params.createType = adnAdapter.getAdData().getCreateType();
        params.price = adnAdapter.getPrice();
        params.hcDsp = adnAdapter.getAdData().getHcDsp();
        params.adData = adnAdapter.getAdData();
        return params;
    }
}
