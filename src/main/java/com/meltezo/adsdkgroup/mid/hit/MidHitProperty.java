/*
 * Builds one analytics event as a JSON object and hands it to the Sensors Data SDK under the page
 * name. A caller gets an instance from hit(page), chains put calls to add properties, then calls a
 * send overload. Every send runs putDefault first. Because JSONObject.put replaces existing keys,
 * the common device, app and SDK fields override any caller keys with the same names. The
 * no-argument send runs on the sensor hit thread and takes its debug flag from HttpManager. The
 * Application overload first drops events whose ad_action is not enabled. In debug mode each event
 * is flushed right after track.
 */
package com.meltezo.adsdkgroup.mid.hit;

import android.app.Application;
import android.text.TextUtils;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.config.HitConfigData;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.loader.HttpManager;
import com.meltezo.adsdkgroup.mid.MidService;
import com.meltezo.adsdkgroup.utils.MAdStatUtil;
import com.meltezo.adsdkgroup.utils.ThreadUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MidHitProperty {
    /**
     * Holds caller properties plus the defaults, and is sent as it stands, so a reused instance
     * still carries every earlier key.
     */
    private JSONObject properties;
    private String page;

    /**
     * A null or empty action is never reported, and any action containing "debug" always is.
     * Otherwise the action must appear in HitConfigData's enabled list, and a null list rejects
     * everything. For example, "bd_vd_rpt" passes only when that list contains it.
     */
    private boolean isNeedHit(String ad_action) {
        if (TextUtils.isEmpty(ad_action)) {
            return false;
        }
        // 调试用的打点总是上报
        if (ad_action.contains("debug")) {
            return true;
        }
        boolean res;
        res = HitConfigData.getInstance().getEnableAdActionList() != null && HitConfigData.getInstance().getEnableAdActionList().contains(ad_action);
        return res;
    }

    private MidHitProperty(String page) {
        this.page = page;
        properties = new JSONObject();
    }

    /**
     * Unlike the Application overload, this skips the isNeedHit filter. It reports every event it
     * gets and takes its context from MidService.
     */
    public void send(boolean isDebugable){
        putDefault();

        SensorsDataAPI sd = SensorsDataAPI.sharedInstance(MidService.getInstance().context);
        // If no Sensors instance is available, the event is logged and dropped without being
        // tracked.
        if (sd == null) {
            ALog.d("adSdk 空 " + sd);
            return;
        }
        sd.track(page, properties);
        if (isDebugable) {
            sd.flush();
        }
    }

    /**
     * When properties has no ad_action key, getString throws and the exception is only printed.
     * The check is then skipped and the event is still sent.
     */
    public void send(boolean isDebugable, Application application){
        try {
            //如果是关闭的日志，不上报
            if(!isNeedHit(properties.getString("ad_action"))){
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        putDefault();
        SensorsDataAPI sd = SensorsDataAPI.sharedInstance(application);
        if (sd == null) {
            return;
        }
        sd.track(page, properties);
        if(isDebugable){
            sd.flush();
        }
    }

    /**
     * Defaults are written after the caller's puts, so they win on duplicate keys. If one put
     * throws, the fields after it are not written for this event.
     */
    private MidHitProperty putDefault() {
        try {
            properties.put("userId", MidService.getInstance().userId);
            properties.put("os","android");
            properties.put("appId", MidService.getInstance().appId);
            properties.put("os_version", MidService.getInstance().osversion);
            properties.put("app_version", MidService.getInstance().appVersion);
            properties.put("channel", MidService.getInstance().channel);

            properties.put("product", MidService.getInstance().product);
            properties.put("oaid", MidService.getInstance().oaid);
            properties.put("android_id", MidService.getInstance().androidId);
            properties.put("sdk_version", AdSDK.instance().getSdkVersion());
            properties.put("timestampClient", MAdStatUtil.getCurrentServerTimeMillis());
            properties.put("extend7",  MAdStatUtil.getCurrentServerTimeFormated());
            properties.put("extend8",  MAdStatUtil.statTraceID);

        } catch (JSONException e) {
            e.printStackTrace();
            ALog.d("adSdk 错误 " + e.getMessage());
        }
        return this;
    }
    /**
     * Each call returns a fresh instance with empty properties, so events never share state.
     */
    public static MidHitProperty hit(String page) {
        return new MidHitProperty(page);
    }
    /**
     * A JSONException here is printed and swallowed, so chaining goes on without that key. A null
     * key is one input that throws.
     */
    public MidHitProperty put(String key, String value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    public MidHitProperty put(String key, int value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    public MidHitProperty put(String key, long value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    public MidHitProperty put(String key, short value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * JSONObject rejects NaN and infinite doubles with a JSONException, so such a value is dropped
     * silently.
     */
    public MidHitProperty put(String key, double value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    public MidHitProperty put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The Runnable reads properties later on the hit thread, so the instance should not be changed
     * after this call.
     */
    public void send(){
        ThreadUtils.runInSensorHitThread(new Runnable() {
            @Override
            public void run() {
                send(HttpManager.isDebugable(MidService.getInstance().context));
            }
        });
    }
}
