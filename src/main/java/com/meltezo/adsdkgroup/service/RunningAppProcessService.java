package com.meltezo.adsdkgroup.service;

import android.app.ActivityManager;
import android.content.Context;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.inter.RunningService;

import java.util.ArrayList;
import java.util.List;

/**
 * Running apps from ActivityManager.
 */
public class RunningAppProcessService implements RunningService {
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningApps() {
        Context context = AdSDK.instance().getApplication();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : list;
    }
}
