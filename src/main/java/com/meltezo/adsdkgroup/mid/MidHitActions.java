package com.meltezo.adsdkgroup.mid;

/**
 * ad_action names of the "mid" hits.
 */
public class MidHitActions {
    public static final String tt_gy = "tt_gy";
    public static final String app_use_tm = "app_use_tm";
    public static final String guidsp_rst = "guidsp_rst";
    public static final String loading = "loading";
}
