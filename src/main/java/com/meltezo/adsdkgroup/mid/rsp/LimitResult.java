/*
 * Serializable holder for two boolean flags and a duration. The duration defaults to 60 * 60 =
 * 3600, the pv flag to false and the check flag to true.
 */
package com.meltezo.adsdkgroup.mid.rsp;

import java.io.Serializable;

public class LimitResult implements Serializable {

    public boolean hitPvFlag = false; //需要打pv, 默认不打pv

    public boolean enabledScreenRecordCheck = true;

    public LimitResult() {
        screenRecordingUsageTime = 60 * 60L;
        hitPvFlag = false;
        enabledScreenRecordCheck = true;
    }

    /**
     * Takes every value as given; a null Long is accepted and stored.
     */
    public LimitResult(Long screenRecordingUsageTime, boolean hitPvFlag, boolean enabledScreenRecordCheck) {
        this.screenRecordingUsageTime = screenRecordingUsageTime;
        this.hitPvFlag = hitPvFlag;
        this.enabledScreenRecordCheck = enabledScreenRecordCheck;
    }

    /**
     * Field initializers run before the constructor body, so whatever a constructor assigns
     * replaces this 3600.
     */
    public Long screenRecordingUsageTime = 60*60L;
}
