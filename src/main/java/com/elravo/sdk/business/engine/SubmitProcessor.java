package com.elravo.sdk.business.engine;

/** Resolves a submitted request to its slot key: the request's own key; its config is {@link ConfigProcessor}'s job. */
public class SubmitProcessor {
    public interface Callback {
        void onSlotKeyFetched(AdEngine engine, String slotKey, String exchangeKey);

        void onSlotKeyFailed(AdEngine engine, String msg);
    }

    private final Callback callback;

    public SubmitProcessor(Callback callback) {
        this.callback = callback;
    }

    public void fetchSlotKey(AdEngine engine) {
        String slotKey = engine.getSlotKey();
        if (slotKey == null || slotKey.isEmpty()) {
            callback.onSlotKeyFailed(engine, "empty slot key");
        } else {
            callback.onSlotKeyFetched(engine, slotKey, null);
        }
    }
}
