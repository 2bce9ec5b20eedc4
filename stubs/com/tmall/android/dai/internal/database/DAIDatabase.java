// Stand-in for the Alibaba DAI on-device AI SDK: the runtime database handle.
package com.tmall.android.dai.internal.database;

public class DAIDatabase {
    private static final DAIDatabase INSTANCE = new DAIDatabase();

    public static DAIDatabase getInstance() {
        return INSTANCE;
    }
}
