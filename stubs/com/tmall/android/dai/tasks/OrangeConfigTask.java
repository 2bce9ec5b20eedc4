// Stand-in for the Alibaba DAI on-device AI SDK: a built-in runtime task.
package com.tmall.android.dai.tasks;

public class OrangeConfigTask {
}
