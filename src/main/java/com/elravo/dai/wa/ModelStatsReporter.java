package com.elravo.dai.wa;

import com.elravo.baseutil.ThreadUtil;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.common.model.StatEvent;
import com.elravo.sdk.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报一次端智能预测（model/predict）。
 */
public class ModelStatsReporter {

    public static void reportPredictWithSlot(AdEngine engine, String resourceName, String result, String cost, String predInfo) {
        Map<String, String> extra = new HashMap<>(4);
        extra.put("pub", engine.getSlotKey());
        extra.put("app_key", engine.getAppKey());
        extra.put("session_id", engine.getSessionId());
        reportPredict(resourceName, result, cost, predInfo, extra);
    }

    public static void reportPredict(final String resourceName, final String result, final String cost, final String predInfo, final Map<String, String> extra) {
        ThreadUtil.post(4, new Runnable() {
            @Override
            public void run() {
                StatEvent event = new StatEvent("model", "predict");
                event.put("model_name", resourceName);
                event.put("result", result);
                event.put("cost", cost);
                event.put("pred_info", predInfo);
                if (extra != null) {
                    event.putAll(extra);
                }
                ServiceLocator.getAdContext().getStatManager().report(event);
            }
        });
    }
}
