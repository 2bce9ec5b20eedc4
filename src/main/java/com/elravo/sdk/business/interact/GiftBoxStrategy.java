/*
 * Decides for each ad whether a gift box is shown and how often. The creative type is first
 * checked against a comma-separated list from remote config for the adapter's slot, and a type
 * outside the list turns the box off with nothing else done. Otherwise a realtime match sets the
 * switch, frequency and config id. When there is no match, or reading it throws, the cooldown path
 * sets the slot interval and turns the box off.
 */
package com.elravo.sdk.business.interact;

import com.elravo.baseutil.NumberUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.ConfigMatch;
import com.elravo.sdk.business.cache.RemoteConfigHelper;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.AdConfigParams;
import com.elravo.sdk.service.ServiceLocator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GiftBoxStrategy extends BaseInteractStrategy {

    private static final int DEFAULT_INTERVAL = 2;
    private static final String TAG = "gift_box";

    @Override
    public Map<String, String> buildConditions(AdConfigParams params) {
        // Adds the remote tag and the key whose entry in a match's "value" object holds the
        // switch.
        Map<String, String> conditions = RemoteConfigHelper.buildBaseParams(params);
        conditions.put("remoteTag", String.valueOf(5));
        conditions.put("returnKey", "switch");
        return conditions;
    }

    @Override
    public boolean isEnabled(AdEngine adScene) {
        return adScene.getRequestInfo().enableIFlowGiftBox;
    }

    @Override
    public int getInterval(AdEngine adScene) {
        return getIntervalForSlot(adScene.getSlotKey());
    }

    @Override
    protected void updateStrategy(AdEngine adScene, AdnAdapter adnAdapter, Map<String, String> conditions, ConfigMatch configMatch) {
        String slotKey = adnAdapter.getAdnInfo().getSlotKey();
        int createType = adnAdapter.getAdData().getCreateType();

        RemoteConfig remoteConfig = ServiceLocator.getAdContext().getRemoteConfig();
        // With nothing set for the slot, only creative type 1 passes; a value such as "1,3" lets
        // types 1 and 3 through, compared as strings.
        String value = remoteConfig.getStringWithDefault(slotKey, "na_gift_card_create_type", String.valueOf(1));
        List<String> createTypeList = Arrays.asList(StringUtil.split(value, ","));

        RunLog.i(TAG, "updateGiftBox, get match config result: " + (configMatch == null ? "" : configMatch.item) + " createType:" + createType);
        // Runs before any match check, so it also applies when the feature is off and configMatch
        // is null.
        if (!createTypeList.contains(String.valueOf(createType))) {
            adnAdapter.getAdData().setGiftBoxEnabled(false);
            return;
        }
        if (configMatch != null && configMatch.item != null) {
            try {
                JSONObject match = configMatch.item;
                JSONObject value2 = match.optJSONObject("value");
                String returnKey = conditions.get("returnKey");
                if (value2 != null && returnKey != null) {
                    // The box is enabled only when the entry parses to 1; any other result turns
                    // it off. If value or returnKey is missing, the flag keeps whatever it held
                    // before.
                    adnAdapter.getAdData().setGiftBoxEnabled(NumberUtil.parseInt(value2.optString(conditions.get("returnKey")), 0) == 1);
                }

                JSONObject condition = match.optJSONObject("condition");
                if (condition != null) {
                    // A condition without "frequency" gets DEFAULT_INTERVAL, not the slot's
                    // configured interval.
                    adnAdapter.getAdData().setGiftBoxInterval(condition.optInt("frequency", DEFAULT_INTERVAL));
                }

                adnAdapter.getAdData().setGiftBoxConfigId(match.optString("id"));
                RunLog.i(TAG, "updateGiftBox, adId: " + adnAdapter.getAdData().getAssetId() + " , use realtime config");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                RunLog.i(TAG, "updateGiftBox, adId: " + adnAdapter.getAdData().getAssetId() + " , parse match realtime config error, use cd switch");
                // A throw after some fields were set still falls back here, which overwrites the
                // interval and turns the box off.
                applyCooldown(adScene, adnAdapter);
            }

        } else {
            applyCooldown(adScene, adnAdapter);
            RunLog.i(TAG, "updateGiftBox, adId: " + adnAdapter.getAdData().getAssetId() + " , not find match realtime config, use cd switch");
        }
    }

    /**
     * Cooldown always disables the gift box, whereas the slide strategy keeps the scene switch.
     */
    private void applyCooldown(AdEngine adScene, AdnAdapter adnAdapter) {
        adnAdapter.getAdData().setGiftBoxInterval(getInterval(adScene));
        adnAdapter.getAdData().setGiftBoxEnabled(false);
    }

    /**
     * A null or empty slot key gives 2 without reading remote config; otherwise
     * na_gift_card_interval for the slot is used, defaulting to 2.
     */
    public static int getIntervalForSlot(String slotKey) {
        if (StringUtil.isEmpty(slotKey)) {
            return DEFAULT_INTERVAL;
        }
        return ServiceLocator.getAdContext().getRemoteConfig().getIntOrDefault(slotKey, "na_gift_card_interval", DEFAULT_INTERVAL);
    }
}
