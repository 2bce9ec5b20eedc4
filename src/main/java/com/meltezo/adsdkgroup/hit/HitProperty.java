package com.meltezo.adsdkgroup.hit;

import android.content.Context;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.loader.HttpManager;
import com.meltezo.adsdkgroup.utils.MAdStatUtil;
import com.meltezo.adsdkgroup.utils.ThreadUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event of the ad SDK: hit(page).put(..).send() tracks it in Sensors Data on the hit
 * thread, with the SDK's shared fields added.
 */
public class HitProperty {
    private final String page;
    private final JSONObject properties = new JSONObject();

    private HitProperty(String page) {
        this.page = page;
    }

    public static HitProperty hit(String page) {
        return new HitProperty(page);
    }

    public HitProperty put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            ALog.d("adSdk hit put error " + e.getMessage());
        }
        return this;
    }

    public HitProperty put(String key, String value) {
        return put(key, (Object) value);
    }

    public HitProperty put(String key, int value) {
        return put(key, (Object) value);
    }

    public HitProperty put(String key, long value) {
        return put(key, (Object) value);
    }

    public HitProperty put(String key, double value) {
        return put(key, (Object) value);
    }

    public HitProperty put(String key, boolean value) {
        return put(key, (Object) value);
    }

    private void putDefault() {
        AdSDK sdk = AdSDK.instance();
        put("os", "android");
        put("appId", sdk.getAppId());
        put("app_version", sdk.getAppVersion());
        put("sdk_version", sdk.getSdkVersion());
        UserProperty user = sdk.getUserProperty();
        if (user != null) {
            put("oaid", user.getOaid());
            put("channel", user.getActiveChannel());
            if (!properties.has("product")) {
                put("product", user.getProduct());
            }
        }
        put("timestampClient", MAdStatUtil.getCurrentServerTimeMillis());
        put("extend8", MAdStatUtil.statTraceID);
    }

    public void send() {
        ThreadUtils.runInSensorHitThread(new Runnable() {
            @Override
            public void run() {
                Context context = AdSDK.instance().getApplication();
                if (context == null) {
                    return;
                }
                putDefault();
                SensorsDataAPI sd = SensorsDataAPI.sharedInstance(context);
                if (sd == null) {
                    return;
                }
                sd.track(page, properties);
                if (HttpManager.isDebugable(context)) {
                    sd.flush();
                }
            }
        });
    }
}
