package com.meltezo.adsdkgroup.service;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.inter.RunningService;

import java.util.ArrayList;
import java.util.List;

/**
 * Running apps from usage stats (apps used in the last minute); needs usage access.
 */
public class UsageStatsManagerService implements RunningService {
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningApps() {
        List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();
        Context context = AdSDK.instance().getApplication();
        UsageStatsManager usm = context == null ? null : (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60 * 1000, now);
        if (stats != null) {
            for (UsageStats s : stats) {
                if (s.getLastTimeUsed() >= now - 60 * 1000) {
                    result.add(new ActivityManager.RunningAppProcessInfo(s.getPackageName(), 0, new String[]{s.getPackageName()}));
                }
            }
        }
        return result;
    }
}
