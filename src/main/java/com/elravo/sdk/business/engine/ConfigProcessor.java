package com.elravo.sdk.business.engine;

import com.elravo.logger.util.RunLog;

/** Makes sure the slot's remote config is there before loading. */
public class ConfigProcessor {
    public interface Callback {
        void onConfigProcessed(AdEngine engine, String slotKey, String exchangeKey);

        void onConfigFailed(AdEngine engine, String msg);
    }

    private final Callback callback;

    public ConfigProcessor(Callback callback) {
        this.callback = callback;
    }

    private boolean hasConfig(AdEngine engine) {
        return engine.getAdContext().getRemoteConfig() != null
                && engine.getAdContext().getRemoteConfig().getModuleConfig(engine.getSlotKey()) != null;
    }

    public void process(AdEngine engine) {
        if (hasConfig(engine)) {
            callback.onConfigProcessed(engine, engine.getSlotKey(), null);
        } else {
            callback.onConfigFailed(engine, "no config for " + engine.getSlotKey());
        }
    }

    /** Checks ahead whether the slot's config is there. */
    public void prefetch(AdEngine engine) {
        RunLog.d("Noah-Config", "prefetch " + engine.getSlotKey() + " config ready: " + hasConfig(engine));
    }
}
