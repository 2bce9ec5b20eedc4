/*
 * Starts WindAds with an app id and key. A WindCustomController supplies the IMEI, Android ID and
 * OAID from AdSDK's user property, reading them on every call, and reports Android ID use as
 * allowed. After start it logs the library version, and any exception is caught and logged by
 * message.
 */
package com.meltezo.adsdkgroup.sdkinit;

import android.app.Application;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.helper.ALog;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

public class SegmobInit {

    public static void initSeg(Application application, String appId, String apiKey) {
        try{
            WindAds ads = WindAds.sharedAds();
            WindAdOptions options = new WindAdOptions(appId, apiKey);
            // The controller must be set on the options before startWithOptions, which takes the
            // options as they stand.
            options.setCustomController(new WindCustomController() {
                @Override
                public String getDevImei() {
                    return AdSDK.instance().getUserProperty().getImei();
                }

                @Override
                public String getAndroidId() {
                    return AdSDK.instance().getUserProperty().getAndroidId();
                }

                @Override
                public String getDevOaid() {
                    return AdSDK.instance().getUserProperty().getOaid();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return true;
                }
            });
            ads.startWithOptions(application, options);
            // The version is logged only if startWithOptions returned normally.
            ALog.d("adSdk sigmob 版本号为 "+WindAds.getVersion());
        }catch (Exception e){
            ALog.d("adSdk baidu init error ",e.getMessage());
        }
    }
}
