package com.elravo.sdk.business.struct;

import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Turns raw ad contents into structured materials. */
public interface StructService {
    interface Callback {
        /** materials is null when nothing could be structured. */
        void onComplete(List<StructMaterial> materials);
    }

    void parse(StructRequest request, Callback callback);

    boolean isAvailable(AdEngine engine);
}
