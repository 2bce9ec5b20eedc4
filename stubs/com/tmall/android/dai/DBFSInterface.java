// Stand-in for the Alibaba DAI on-device AI SDK: the native DB file system bridge; no native library here.
package com.tmall.android.dai;

public class DBFSInterface {
    public static void nativeSetRegistrableTables(String[] tables) {
    }
}
