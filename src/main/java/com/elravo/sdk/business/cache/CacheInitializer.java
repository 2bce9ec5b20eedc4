package com.elravo.sdk.business.cache;

import com.elravo.baseutil.ThreadUtil;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.service.SdkContext;

/**
 * One-time setup of {@link AdCache2}, run from its constructor: keeps the cache's size multiple in
 * step with the config key "noah_extrapool_size_percent" (applied after construction and on every
 * config change).
 */
public class CacheInitializer {
    public void init() {
        if (SdkContext.getAdContext() == null || SdkContext.getAdContext().getRemoteConfig() == null) {
            return;
        }
        final RemoteConfig config = SdkContext.getAdContext().getRemoteConfig();
        final Runnable apply = new Runnable() {
            @Override
            public void run() {
                int percent = config.getIntOrDefaultKey("noah_extrapool_size_percent", 100);
                if (percent > 0) {
                    AdCache2.getInstance().setSizeMultiple(percent / 100f);
                }
            }
        };
        ThreadUtil.post(1, apply);
        config.addChangeListener(new RemoteConfig.ConfigChangeListener() {
            @Override
            public void onConfigChanged(String slotKey) {
                apply.run();
            }
        });
    }
}
