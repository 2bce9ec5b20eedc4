// Stand-in for the DAI TensorFlow plug-in's task manager: keeps its listeners, computes nothing.
package org.tensorflow.contrib.tmall.task;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final List<Object> listeners = new ArrayList<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Object listener) {
        listeners.add(listener);
    }

    public void initializeAliFeature() {
    }
}
