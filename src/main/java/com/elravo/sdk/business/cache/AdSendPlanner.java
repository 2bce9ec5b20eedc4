package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Insurance send plans by the configured price-gap rule (the fallback when no model decides). */
public final class AdSendPlanner {
    private AdSendPlanner() {
    }

    public interface Callback {
        void onComplete(List<AdCache2.SendPlan> plans);
    }

    /** Plans for the waiting ads (best first); the second may take a send unless it was recycled. */
    public static List<AdCache2.SendPlan> buildFallbackPlans(AdEngine engine, List<AdnAdapter> waitToSendList, List<AdnAdapter> recycledList) {
        boolean canSend2nd = waitToSendList.size() > 1 && (recycledList == null || !recycledList.contains(waitToSendList.get(1)));
        return AdCache2.buildSendPlans(engine, waitToSendList, canSend2nd);
    }
}
