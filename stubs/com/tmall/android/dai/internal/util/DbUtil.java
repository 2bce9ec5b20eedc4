// Stand-in for the Alibaba DAI on-device AI SDK: database size check.
package com.tmall.android.dai.internal.util;

public class DbUtil {
    public static boolean checkDbSize() {
        return true;
    }
}
