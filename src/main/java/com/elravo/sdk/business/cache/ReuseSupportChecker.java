package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

/** Which winning ads may not move into the exload (insurance) cache. */
public final class ReuseSupportChecker {
    private ReuseSupportChecker() {
    }

    /** Ads already destroyed, or of placements with caching disabled, cannot be reused. */
    public static boolean isExloadUnsupported(AdnAdapter adapter) {
        return adapter == null || adapter.isDestroyed() || adapter.getAdnInfo().isCacheDisabled();
    }
}
