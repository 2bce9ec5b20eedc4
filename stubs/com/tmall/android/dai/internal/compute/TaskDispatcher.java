// Stand-in for the Alibaba DAI on-device AI SDK: the task dispatcher; holds tasks by id, runs nothing.
package com.tmall.android.dai.internal.compute;

import java.util.HashMap;
import java.util.Map;

public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final Map<Integer, Object> tasks = new HashMap<>();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addTaskInner(int id, Object task) {
        tasks.put(id, task);
    }
}
