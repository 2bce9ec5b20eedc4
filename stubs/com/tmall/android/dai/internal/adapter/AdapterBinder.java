// Stand-in for the Alibaba DAI on-device AI SDK: the user adapter registry.
package com.tmall.android.dai.internal.adapter;

public class AdapterBinder {
    private static Object sUserAdapter;

    public static void registerUserAdapter(Class<?> adapterClass) {
        sUserAdapter = adapterClass;
    }

    public static void registerUserAdapter(Object adapter) {
        sUserAdapter = adapter;
    }
}
