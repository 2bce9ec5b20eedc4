package com.elravo.sdk.business.struct;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdEngine;

/** Reports that a slot's config is ready for structured content. */
public final class StructReporter {
    private StructReporter() {
    }

    public static StructReporter getInstance() {
        return Holder.INSTANCE;
    }

    public void onConfigReady(AdEngine engine) {
        RunLog.d("Noah-Struct", "config ready " + engine.getSlotKey());
    }

    private static final class Holder {
        private static final StructReporter INSTANCE = new StructReporter();
    }
}
