/*
 * Filters ad models through the stats store's shouldRecord check. It expands each accepted model
 * into preload tasks and writes all tasks in one batch insert.
 */
package com.elravo.dai.biz.exload;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.dai.wa.DAIPreloadTask;
import com.elravo.dai.wa.WaStatDbManager;
import com.elravo.sdk.business.dai.DAIPreprocessor;
import com.elravo.sdk.common.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 对需要记录的广告进行格式化、入库处理
 */

public class ExloadPreprocessor implements DAIPreprocessor {

    @Override
    public void preprocess(List<AdModel> adModels) {
        if (CollectionUtil.isEmpty(adModels)) {
            return;
        }

        List<DAIPreloadTask> tasks = new ArrayList<>();
        for (AdModel model : adModels) {
            if (WaStatDbManager.getInstance().shouldRecord(model)) {
                tasks.addAll(DAIPreloadTask.createTasks(model));
            }
        }

        // No insert is made when nothing qualified, such as when every model was rejected or
        // produced no tasks.
        if (!CollectionUtil.isEmpty(tasks)) {
            WaStatDbManager.getInstance().insertRecords(tasks);
        }
    }
}
