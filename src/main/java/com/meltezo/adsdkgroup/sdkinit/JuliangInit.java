/*
 * Initializes the AppLog attribution library with an app id and the active channel from AdSDK's
 * user property. It attaches BDConvert to the AppLog instance, starts AppLog, then sends a
 * MidHitProperty "AppData" hit tagged tt_gy that carries the product and the aid. Exceptions are
 * caught and logged.
 */
package com.meltezo.adsdkgroup.sdkinit;

import android.app.Application;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.InitConfig;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.mid.MidHitActions;
import com.meltezo.adsdkgroup.mid.MidService;
import com.meltezo.adsdkgroup.mid.hit.MidHitProperty;

public class JuliangInit {
    public static void initJl(final Application context, final String aid) {

        try {
            InitConfig config = new InitConfig(aid, AdSDK.instance().getUserProperty().getActiveChannel());
            config.setUriConfig(0);
            // Auto-tracking and logging are turned off, while play, OAID, Android ID and IMEI
            // collection are turned on. Encryption and compression are a global AppLog switch set
            // before init.
            config.setAutoTrackEnabled(false);
            config.setLogEnable(false);
            AppLog.setEncryptAndCompress(true);
            config.setEnablePlay(true);// 开启头条play功能
            config.setOaidEnabled(true);
            config.setAndroidIdEnabled(true);
            config.setImeiEnable(true);
            // Returns the user property's OAID on each call, turning null into "" so the library
            // never receives null.
            config.setCustomOaidCallback(new DynamicValueCallback<String>() {
                @Override
                public String get() {
                    String oaid = AdSDK.instance().getUserProperty().getOaid();
                    if(oaid==null || oaid.isEmpty()){
                        return "";
                    }else{
                        return oaid;
                    }
                }
            });
            // BDConvert is attached to the AppLog instance before AppLog.init receives the config.
            BDConvert.getInstance().init(context, AppLog.getInstance());
            AppLog.init(context, config);
            // This hit is sent only if both init calls returned without throwing.
            MidHitProperty.hit("AppData")
                    .put("ad_action", MidHitActions.tt_gy)
                    .put("product", MidService.getInstance().product)
                    .put("extend1", aid)
                    .send();
            ALog.d("adSdk 穿山甲归因sdk 初始化完成 "+aid);
        }catch (Exception e){
            ALog.d("adSdk 穿山甲归因sdk 错误 ",e);
        }

    }
}
