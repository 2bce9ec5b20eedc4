/*
 * Holds stat-report tasks on the AdEngine while its stats are paused and runs them once stats are
 * unpaused. runOrQueue always adds a non-null task to the engine's pending list first. When the
 * engine is not paused, it drains the whole list, including older entries, and runs each task on
 * the calling thread after merging the engine's media options into the event's media_opt JSON.
 * resumeAndFlush clears the pause flag and drains the list in a posted task, with no media_opt
 * merge.
 */
package com.elravo.sdk.service;

import com.elravo.baseutil.StringUtil;
import com.elravo.baseutil.ThreadUtil;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.common.model.StatEvent;
import com.elravo.sdk.stats.wa.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求中暂停上报的数据，请求流程结束后立即上报
 */
public class DeferredTaskRunner {
    /**
     * Keeps the StatEvent next to its Runnable so that media_opt can be rewritten on that same
     * event object before the task runs.
     */
    private static class QueuedTask implements Runnable {
        private StatEvent statParams;
        private Runnable task;

        public QueuedTask(StatEvent statParams, Runnable task) {
            this.statParams = statParams;
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }

    public static void runOrQueue(final AdEngine adEngine, StatEvent event, Runnable task) {
        if (task != null) {
            adEngine.getPendingStatTasks().add(new QueuedTask(event, task));
        }

        if (!adEngine.isStatPaused()) {
            for (Runnable r : takeAll(adEngine)) {
                // The cast expects every queued entry to be a QueuedTask, which is the only type
                // runOrQueue adds.
                QueuedTask queuedTask = (QueuedTask) r;
                Map<String, String> mediaOpt = adEngine.getMediaOpt();
                if (mediaOpt != null && !mediaOpt.isEmpty()) {
                    String originMediaOptStr = queuedTask.statParams.get("media_opt");
                    JSONObject originMediaOptJson = null;
                    if (StringUtil.isNotEmpty(originMediaOptStr)) {
                        try {
                            originMediaOptJson = new JSONObject(originMediaOptStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        originMediaOptJson = new JSONObject();
                    }
                    if (originMediaOptJson != null) {
                        JSONObject mediaOptJson = new JSONObject(mediaOpt);
                        // The engine's options are merged into the event's own JSON (an empty
                        // object when it had none), and the result is written back as a string.
                        JsonUtil.merge(originMediaOptJson, mediaOptJson);
                        queuedTask.statParams.put("media_opt", originMediaOptJson.toString());
                    }
                }

                r.run();
            }
        }
    }

    /** Empties the queue in one step under its lock, so each task is taken by one thread only. */
    private static List<Runnable> takeAll(AdEngine adEngine) {
        synchronized (adEngine.getPendingStatTasks()) {
            List<Runnable> tasks = new ArrayList<>(adEngine.getPendingStatTasks());
            adEngine.getPendingStatTasks().clear();
            return tasks;
        }
    }

    public static void resumeAndFlush(final AdEngine adEngine) {
        // The flag is cleared before the flush is posted, so a runOrQueue call in between may
        // drain the queue first. takeAll still hands each task to only one drainer.
        adEngine.setStatPaused(false);

        ThreadUtil.post(4, new Runnable() {
            @Override
            public void run() {
                for (Runnable r : takeAll(adEngine)) {
                    r.run();
                }
            }
        });
    }
}
