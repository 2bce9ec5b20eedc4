// Stand-in for the Alibaba DAI on-device AI SDK: its runtime flags; there is no model runtime, so a compute reports failure.
package com.tmall.android.dai;

import java.util.Map;

public class DAI {
    public static volatile boolean mInit;
    // Set by reflection once the runtime has started.
    private static volatile boolean available;

    public interface ComputeCallback {
        void onResult(boolean success, Map<String, Object> outData);
    }

    public static boolean isAvailable() {
        return mInit && available;
    }

    public static void runCompute(String modelName, Map<String, Object> params, ComputeCallback callback) {
        callback.onResult(false, null);
    }
}
