package com.elravo.sdk.business.cache;

import com.elravo.sdk.service.SdkContext;

/** Switch of the placement-pool cache reports. */
public final class CacheStatConfig {
    private CacheStatConfig() {
    }

    public static boolean isReportEnabled() {
        return SdkContext.getAdContext() != null && SdkContext.getAdContext().getConfig() != null
                && SdkContext.getAdContext().getConfig().getInt("cache_pool_report_enable", 0) == 1;
    }
}
