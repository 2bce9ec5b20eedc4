/*
 * Chooses the RunningService implementation: UsageStatsManagerService when HApk.mustUseStat() is
 * true, otherwise RunningAppProcessService, with a new instance on each call.
 */
package com.meltezo.adsdkgroup.service;

import com.meltezo.adsdkgroup.helper.HApk;
import com.meltezo.adsdkgroup.inter.RunningService;

public class RunningServiceFactory {

    public static RunningService createRunningService() {
        if (HApk.mustUseStat()) {
            return new UsageStatsManagerService();
        }
        return new RunningAppProcessService();
    }
}
