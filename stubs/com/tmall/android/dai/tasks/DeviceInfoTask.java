// Stand-in for the Alibaba DAI on-device AI SDK: a built-in runtime task.
package com.tmall.android.dai.tasks;

import android.content.Context;

public class DeviceInfoTask {
    private final Context context;

    public DeviceInfoTask(Context context) {
        this.context = context;
    }
}
