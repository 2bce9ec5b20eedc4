/*
 * Builds and starts the BDAdConfig ad library for an app id, with an init listener that only logs
 * success or failure. It then applies the single AdSDK.baiduPermis flag to the device-ID, location
 * and storage permission settings, and logs any exception by its message.
 */
package com.meltezo.adsdkgroup.sdkinit;

import android.app.Application;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.helper.ALog;

public class BaiduSdkInit {

    public static void initBaidu(Application application, String appId) {
        try{
            BDAdConfig.Builder builder = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .setDialogParams(new BDDialogParams.Builder().setDlDialogType(0)
                            .setDlDialogAnimStyle(0).build());
            // Debug is only ever switched on here; when ALog.enableDebug is false the builder's
            // default is left unchanged.
            if(ALog.enableDebug){
                builder.setDebug(true);
            }
            BDAdConfig bdAdConfig = builder.setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                @Override
                public void success() {
                    ALog.d("百度SDK初始化成功，版本号："+ AdSettings.getSDKVersion());
                }

                @Override
                public void fail() {
                    ALog.d("百度SDK初始化失败");
                }
            }).build(application);
            // The permission settings below are applied as soon as init() returns, whichever
            // listener callback fires.
            bdAdConfig.init();
            // One flag, AdSDK.baiduPermis, controls all three permission switches, so they are
            // always set to the same value.
            MobadsPermissionSettings.setPermissionReadDeviceID(AdSDK.baiduPermis);
            MobadsPermissionSettings.setPermissionLocation(AdSDK.baiduPermis);
            MobadsPermissionSettings.setPermissionStorage(AdSDK.baiduPermis);
        }catch (Exception e){
            ALog.d("adSdk baidu init error ",e.getMessage());
        }
    }
}
