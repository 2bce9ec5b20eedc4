// Stand-in for the Taobao on-device AI runtime (Walle/MRT): the MRT task runtime; keeps the context only.
package com.taobao.mrt;

import android.content.Context;

public class MRT {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
