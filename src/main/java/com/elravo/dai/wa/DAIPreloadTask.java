package com.elravo.dai.wa;

import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.common.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条待入库的广告记录，供兜底发送模型使用。
 */
public class DAIPreloadTask {
    public final long timestamp;
    public final String content;

    private DAIPreloadTask(long timestamp, String content) {
        this.timestamp = timestamp;
        this.content = content;
    }

    public static List<DAIPreloadTask> createTasks(AdModel model) {
        List<DAIPreloadTask> tasks = new ArrayList<>(1);
        if (model != null) {
            tasks.add(new DAIPreloadTask(System.currentTimeMillis(), JSON.toJSONString(model)));
        }
        return tasks;
    }
}
