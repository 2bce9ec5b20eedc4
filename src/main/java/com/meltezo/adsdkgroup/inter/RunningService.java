package com.meltezo.adsdkgroup.inter;

import android.app.ActivityManager;

import java.util.List;

/**
 * Reads the apps that are running now.
 */
public interface RunningService {
    List<ActivityManager.RunningAppProcessInfo> getRunningApps();
}
