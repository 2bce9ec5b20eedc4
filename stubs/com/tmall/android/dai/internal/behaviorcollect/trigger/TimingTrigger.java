// Stand-in for the Alibaba DAI on-device AI SDK: the timed behaviour trigger.
package com.tmall.android.dai.internal.behaviorcollect.trigger;

public class TimingTrigger {
    private static final TimingTrigger INSTANCE = new TimingTrigger();
    private boolean started;

    public static TimingTrigger getInstance() {
        return INSTANCE;
    }

    public void startTimingTask() {
        started = true;
    }
}
