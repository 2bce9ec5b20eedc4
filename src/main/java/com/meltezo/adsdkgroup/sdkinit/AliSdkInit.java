/*
 * Initializes NoahSdk with an app key, debug mode from ALog.enableDebug, and a config URL made by
 * appending a path to Api.getBpApiHost(). An outer-settings object supplies the OAID from AdSDK's
 * user property. Any exception is caught and logged.
 */
package com.meltezo.adsdkgroup.sdkinit;

import android.app.Application;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.helper.Api;
import com.elravo.api.GlobalConfig;
import com.elravo.api.NoahSdk;
import com.elravo.api.NoahSdkConfig;

public class AliSdkInit {
    public static void initAliSdk(Application application, String appKey){
        try{
            NoahSdkConfig.NoahOuterSettings settings= new NoahSdkConfig.NoahOuterSettings() {

                @Override
                public String getOAID() {
                    return AdSDK.instance().getUserProperty().getOaid();
                }

                @Override
                public boolean grantOaidPermission() {
                    return true;
                }

                @Override
                public String getOAID2() {
                    return AdSDK.instance().getUserProperty().getOaid();
                }
            };
            // The SDK's slot config server sits on the ad group's own host suffix (see README).
            NoahSdkConfig noahSdkConfig = new NoahSdkConfig.Builder().setAppKey(appKey).setOuterSettings(settings)
                    .setConfigUrl(Api.getBpApiHost() + "noah/config").build();
            // The success log with the key and the library version is written only if init did not
            // throw.
            NoahSdk.init(application, noahSdkConfig,new GlobalConfig.Builder().setDebug(ALog.enableDebug).build());
            ALog.d("adSdk alisdk 初始化成功 {"+appKey+"} versionis "+ NoahSdk.getSdkVersionName());
        }catch (Exception e){
            ALog.d("adSdk 阿里SDK初始化错误",e);
        }
    }
}
