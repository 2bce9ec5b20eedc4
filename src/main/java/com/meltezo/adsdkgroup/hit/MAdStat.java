package com.meltezo.adsdkgroup.hit;

import com.meltezo.adsdkgroup.helper.ALog;

public class MAdStat {
    /** Logs one step of the ad-load flow. */
    public static void hitAdLoad(String step) {
        ALog.d("adSdk adLoad " + step);
    }
}
