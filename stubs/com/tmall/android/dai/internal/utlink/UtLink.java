// Stand-in for the Alibaba DAI on-device AI SDK: trace switch.
package com.tmall.android.dai.internal.utlink;

public class UtLink {
    private static boolean traceEnable;

    public static void setTraceEnable(boolean enable) {
        traceEnable = enable;
    }
}
