// Stand-in for the Taobao on-device AI runtime (Walle/MRT): the task registry; holds registered tasks and pool sizes, runs nothing.
package com.taobao.mrt.task;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MRTJobManager {
    private static final MRTJobManager INSTANCE = new MRTJobManager();
    private final List<JSONObject> tasks = new ArrayList<>();
    private int highPriorityThreads;
    private int lowPriorityThreads;

    public static MRTJobManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createThreadPool(int highPriorityThreads, int lowPriorityThreads, String name) {
        this.highPriorityThreads = highPriorityThreads;
        this.lowPriorityThreads = lowPriorityThreads;
    }

    public synchronized void registerTask(JSONObject task) {
        tasks.add(task);
    }

    public synchronized void registerTask(List<JSONObject> taskList) {
        tasks.addAll(taskList);
    }
}
