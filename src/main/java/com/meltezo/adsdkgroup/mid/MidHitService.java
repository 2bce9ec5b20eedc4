package com.meltezo.adsdkgroup.mid;

import com.meltezo.adsdkgroup.mid.hit.MidHitProperty;

/**
 * App-usage-time, attribution-result and loading hits.
 */
public class MidHitService {
    /** Time since MidService.init, sent with where it was measured. */
    public static void hitAppUseTm(String from) {
        MidService mid = MidService.getInstance();
        if (mid.context == null) {
            return;
        }
        MidHitProperty.hit("AppData")
                .put("ad_action", MidHitActions.app_use_tm)
                .put("product", mid.product)
                .put("minus", System.currentTimeMillis() - mid.startTime)
                .put("extend1", from)
                .send();
    }

    public static void hitGuidspRstUs(String data, String dsp) {
        if (MidService.getInstance().context == null) {
            return;
        }
        MidHitProperty.hit("AppData")
                .put("ad_action", MidHitActions.guidsp_rst)
                .put("product", MidService.getInstance().product)
                .put("extend1", dsp)
                .put("extend2", data)
                .send();
    }

    public static void hitLoading(String product, String from) {
        if (MidService.getInstance().context == null) {
            return;
        }
        MidHitProperty.hit("AppData")
                .put("ad_action", MidHitActions.loading)
                .put("product", product)
                .put("extend1", from)
                .send();
    }
}
