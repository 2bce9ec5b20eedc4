/*
 * Sends a "model"/"run_compute" StatEvent for a rule model run, tagged with the slot key, the
 * model's name, version and md5, plus any extra params. The event is built and reported inside a
 * task handed to ThreadUtil.post, not in the calling method.
 */
package com.elravo.sdk.ruleengine.stat;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.ThreadUtil;
import com.elravo.sdk.common.model.StatEvent;
import com.elravo.sdk.ruleengine.RuleModel;
import com.elravo.sdk.service.ServiceLocator;

import java.util.Map;

public class RuleStatReporter {
    public static void reportModelRun(final String slotKey, final RuleModel model, final Map<String, String> params) {
        ThreadUtil.post(4, new Runnable() {
            @Override
            public void run() {
                StatEvent event = new StatEvent("model", "run_compute");
                event.put("pub", slotKey);
                // The model fields are read when the posted task runs, so they reflect the model
                // at that moment, not at the moment of the call.
                event.put("model_name", model.name);
                event.put("version_name", model.versionName);
                event.put("version_id", String.valueOf(model.versionId));
                event.put("md5", model.ruleAndDataMd5);
                if (!CollectionUtil.isEmptyMap(params)) {
                    event.putAll(params);
                }
                ServiceLocator.getAdContext().getStatManager().report(event);
            }
        });
    }
}
