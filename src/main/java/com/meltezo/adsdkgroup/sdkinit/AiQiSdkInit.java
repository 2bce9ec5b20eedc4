/*
 * Initializes the QySdk ad library with the given app id and name, and sets its debug mode from
 * ALog.enableDebug. When AdSDK provides an AdAuthCustomerController, it also installs a
 * QyCustomMade callback that answers the library's location and device-identifier queries from
 * that controller. Any exception thrown during setup is caught and logged, so the caller never
 * sees a failure.
 */
package com.meltezo.adsdkgroup.sdkinit;

import android.app.Application;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyLocation;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;
import com.vivo.mobilead.model.VLocation;

public class AiQiSdkInit {

    public static void initAqiyi(Application application,String appId,String appName) {
        try {
            // Declared final so the anonymous QyCustomMade below can read it on every callback. If
            // it is null, no QyCustomMade is set and the builder keeps its defaults.
            final AdAuthCustomerController adAuthCustomerController = AdSDK.instance().getAdAuthCustomerController();
            QySdkConfig.Builder builder = QySdkConfig.newAdConfig()
                    .appId(appId)
                    .appName(appName);
            builder.debug(ALog.enableDebug);
            if(adAuthCustomerController!=null) {
                builder.qyCustomMade(new QyCustomMade() {
                    @Override
                    public QyLocation getQyLocation() {
                        // Location is fetched from the controller each time the library asks. A
                        // null VLocation returns null; otherwise its lat and lng are copied into a
                        // new QyLocation.
                        VLocation vLocation = adAuthCustomerController.getLocation();
                        if(vLocation!=null){
                            return new QyLocation(vLocation.getLat(),vLocation.getLng());
                        }

                        return null;
                    }

                    @Override
                    public String getOaid() {
                        return adAuthCustomerController.getDevOaid();
                    }

                    @Override
                    public String getDevImei() {
                        return adAuthCustomerController.getImei();
                    }

                    @Override
                    public boolean isCanUsePhoneIMEI() {
                        // Each isCanUse* method here returns false, while the matching getter
                        // returns the controller's value. The Wi-Fi SSID getter always returns an
                        // empty string.
                        return false;
                    }

                    @Override
                    public String getDevMac() {
                        return adAuthCustomerController.getMacAddress();
                    }

                    @Override
                    public boolean isCanUsePhoneMacAddress() {
                        return false;
                    }

                    @Override
                    public String getDevAndroidId() {
                        return adAuthCustomerController.getAndroidId();
                    }

                    @Override
                    public boolean isCanUsePhoneAndroidId() {
                        return false;
                    }

                    @Override
                    public String getWifiSSID() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneWifiSSID() {
                        return false;
                    }

                    @Override
                    public String getUserType() {
                        // Falls through to the default user type defined by QyCustomMade.
                        return super.getUserType();
                    }
                });
            }
            // The config is built only after the optional QyCustomMade is attached. The success
            // log below runs only if init returns without throwing.
            QySdk.init(application,builder.build());
            ALog.d("adSdk aqy sdkinit success " + appId + ":" + appName+
                    " qiyiversion:1.9.005");
        }catch (Exception e){
            // Only the exception message is logged; the stack trace is dropped.
            ALog.d("adSdk aqy init error ",e.getMessage());
        }
    }

}
