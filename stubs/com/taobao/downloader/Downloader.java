// Stand-in for the Taobao on-device AI runtime (Walle/MRT): the resource downloader; keeps the context only.
package com.taobao.downloader;

import android.content.Context;

public class Downloader {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
