/*
 * Sets for each ad whether slide interaction is on and at what interval. With a realtime match,
 * the "value" entry under the conditions' returnKey sets the switch, "condition.frequency" sets
 * the interval and "id" the config id. With no match, or when reading it throws, the cooldown path
 * uses the slot interval from remote config and the scene's own switch.
 */
package com.elravo.sdk.business.interact;

import com.elravo.baseutil.NumberUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.ConfigMatch;
import com.elravo.sdk.business.cache.RemoteConfigHelper;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.AdConfigParams;
import com.elravo.sdk.service.ServiceLocator;

import java.util.Map;

import org.json.JSONObject;

public class SlideInteractStrategy extends BaseInteractStrategy {

    private static final int DEFAULT_INTERVAL = 2;
    private static final String TAG = "slide_interact";

    @Override
    public Map<String, String> buildConditions(AdConfigParams params) {
        // All conditions come from buildSwitchParams, so the returnKey read in updateStrategy has
        // to be put there.
        return RemoteConfigHelper.buildSwitchParams(params);
    }

    @Override
    public boolean isEnabled(AdEngine adScene) {
        return adScene.getRequestInfo().enableIflowSlitherControl;
    }

    @Override
    public int getInterval(AdEngine adScene) {
        return getIntervalForSlot(adScene.getSlotKey());
    }

    @Override
    protected void updateStrategy(AdEngine adScene, AdnAdapter adnAdapter, Map<String, String> conditions, ConfigMatch configMatch) {
        RunLog.i(TAG, "updateHorizontalScroll, get match config result: " + (configMatch == null ? "" : configMatch.item));

        // A match only arrives when the scene switch is on; on the disabled path configMatch is
        // null and conditions is never read.
        if (configMatch != null && configMatch.item != null) {
            try {
                JSONObject match = configMatch.item;
                JSONObject value = match.optJSONObject("value");
                String returnKey = conditions.get("returnKey");
                if (value != null && returnKey != null) {
                    // Slide is enabled only when the entry parses to 1, such as "1"; "0", or text
                    // the parse rejects and defaults to 0, disables it.
                    adnAdapter.getAdData().setSlideEnabled(NumberUtil.parseInt(value.optString(conditions.get("returnKey")), 0) == 1);
                }

                JSONObject condition = match.optJSONObject("condition");
                if (condition != null) {
                    // A condition without "frequency" gets DEFAULT_INTERVAL rather than the slot's
                    // configured interval.
                    adnAdapter.getAdData().setSlideInterval(condition.optInt("frequency", DEFAULT_INTERVAL));
                }

                adnAdapter.getAdData().setSlideConfigId(match.optString("id"));
                
                RunLog.i(TAG, "updateHorizontalScroll, adId: " + adnAdapter.getAdData().getAssetId() + " , use realtime config");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                RunLog.i(TAG, "updateHorizontalScroll, adId: " + adnAdapter.getAdData().getAssetId() + " , parse match realtime config error, use cd switch");
                applyCooldown(adScene, adnAdapter);
            }

        } else {
            applyCooldown(adScene, adnAdapter);
            RunLog.i(TAG, "updateHorizontalScroll, adId: " + adnAdapter.getAdData().getAssetId() + " , not find match realtime config, use cd switch");
        }
    }

    /**
     * Keeps slide on when the scene switch is on, so a slot without a match still slides at its
     * remote-config interval; on the disabled path this writes false.
     */
    private void applyCooldown(AdEngine adScene, AdnAdapter adnAdapter) {
        adnAdapter.getAdData().setSlideInterval(getInterval(adScene));
        adnAdapter.getAdData().setSlideEnabled(isEnabled(adScene));
    }

    /**
     * A null or empty slot key gives 2; otherwise na_scroll_card_interval for the slot is used,
     * defaulting to 2.
     */
    public static int getIntervalForSlot(String slotKey) {
        if (StringUtil.isEmpty(slotKey)) {
            return DEFAULT_INTERVAL;
        }
        return ServiceLocator.getAdContext().getRemoteConfig().getIntOrDefault(slotKey, "na_scroll_card_interval", DEFAULT_INTERVAL);
    }
}
