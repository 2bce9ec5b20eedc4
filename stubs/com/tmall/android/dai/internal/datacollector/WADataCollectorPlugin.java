// Stand-in for the Alibaba DAI on-device AI SDK: the data collector plug-in registration.
package com.tmall.android.dai.internal.datacollector;

public class WADataCollectorPlugin {
    public static void registerPlugin() {
    }
}
