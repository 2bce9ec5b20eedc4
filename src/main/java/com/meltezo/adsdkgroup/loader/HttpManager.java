package com.meltezo.adsdkgroup.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.AdTypeUtils;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.config.HitConfigData;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.helper.Api;
import com.meltezo.adsdkgroup.helper.Pref;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.sdkinit.AliSdkInit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    /** The app key the Ali (Noah) SDK was started with, or null. */
    private static String aliSdkKey;

    /** True for a debuggable build of the host app. */
    public static boolean isDebugable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Fetches the SDK's server config from the gateway ("adsdk/config") on a worker thread; on the main thread it
     * then sets AdConfigData and HitConfigData and stores the network switches and app ids the answer carries (read
     * at the SDK's next start), and starts the Ali SDK for a 1104 slot. A failed fetch leaves all of them as they were.
     */
    public static void loadAdConfig() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    AdSDK sdk = AdSDK.instance();
                    UserProperty user = sdk.getUserProperty();
                    HttpUrl url = HttpUrl.get(Api.getAdUrl("adsdk/config")).newBuilder()
                            .addQueryParameter("product", user.getProduct())
                            .addQueryParameter("appId", String.valueOf(sdk.getAppId()))
                            .addQueryParameter("channel", user.getActiveChannel())
                            .addQueryParameter("appVersion", sdk.getAppVersion())
                            .addQueryParameter("sdkVersion", sdk.getSdkVersion())
                            .build();
                    Request.Builder request = new Request.Builder().url(url);
                    if (sdk.getAccessKey() != null) {
                        request.header("accessKey", sdk.getAccessKey());
                    }
                    final JSONObject data;
                    try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                        JSONObject body = new JSONObject(response.body().string());
                        if (body.optInt("code", -1) != 0) {
                            ALog.d("adSdk adConfig fail " + body.optInt("code") + " " + body.optString("message"));
                            return;
                        }
                        data = body.getJSONObject("data");
                    }
                    final AdConfigData.Config config = parseConfig(data);
                    final List<String> actions = strings(data.optJSONArray("enableAdActionList"));
                    final JSONArray networks = data.optJSONArray("networks");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            AdConfigData.getInstance().setConfig(config);
                            HitConfigData.getInstance().setEnableAdActionList(actions);
                            saveNetworks(networks);
                            startAliSdk(config);
                            ALog.d("adSdk adConfig positions " + config.adPos.keySet());
                        }
                    });
                } catch (Exception e) {
                    ALog.d("adSdk adConfig fail " + e);
                }
            }
        }.start();
    }

    private static AdConfigData.Config parseConfig(JSONObject data) throws JSONException {
        AdConfigData.Config config = new AdConfigData.Config();
        config.isBidding = data.optBoolean("isBidding");
        config.noCacheStg = data.optInt("noCacheStg");
        config.upCsjData = data.optInt("upCsjData");
        config.isUploadErrorLog = data.optBoolean("isUploadErrorLog");
        config.uploadDebug = data.optInt("uploadDebug");
        JSONArray positions = data.optJSONArray("adPos");
        for (int i = 0; positions != null && i < positions.length(); i++) {
            JSONObject pos = positions.getJSONObject(i);
            config.adPos.put(pos.getInt("requestPosId"), slots(pos.optJSONArray("slots")));
        }
        config.videoCachePos = slots(data.optJSONArray("videoCachePos"));
        config.gdtBidPos = slots(data.optJSONArray("gdtBidPos"));
        return config;
    }

    private static List<BaseAdRequestConfig> slots(JSONArray array) throws JSONException {
        List<BaseAdRequestConfig> slots = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject slot = array.getJSONObject(i);
            slots.add(new BaseAdRequestConfig.Builder()
                    .setAdType(slot.getInt("adType"))
                    .setPosId(slot.optString("posId"))
                    .setAdid(slot.optInt("adid"))
                    .setAppId(slot.optString("appId"))
                    .setHid(slot.optString("hid"))
                    .setAdCount(slot.optInt("adCount", 1))
                    .setEcpm(slot.optInt("ecpm"))
                    .build());
        }
        return slots;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /**
     * A config that names the Ali (Noah) reward video (1104) starts that SDK through AliSdkInit with
     * the slot's app key; once per key.
     */
    private static void startAliSdk(AdConfigData.Config config) {
        List<BaseAdRequestConfig> slots = new ArrayList<>(config.videoCachePos);
        for (List<BaseAdRequestConfig> pos : config.adPos.values()) {
            slots.addAll(pos);
        }
        for (BaseAdRequestConfig slot : slots) {
            String key = slot.getAppId();
            if (AdTypeUtils.normalize(slot.getAdType()) == 1104 && key != null && !key.isEmpty()) {
                if (!key.equals(aliSdkKey)) {
                    aliSdkKey = key;
                    AliSdkInit.initAliSdk(AdSDK.instance().getApplicationCtx(), key);
                }
                return;
            }
        }
    }

    /** IS_OPEN_<net> and, where given, APPID_<net> for each network of the answer. */
    private static void saveNetworks(JSONArray networks) {
        SharedPreferences.Editor editor = Pref.edit();
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject net = networks.optJSONObject(i);
            String name = net.optString("name");
            editor.putBoolean("IS_OPEN_" + name, net.optBoolean("open", true));
            if (!net.optString("appId").isEmpty()) {
                editor.putString("APPID_" + name, net.optString("appId"));
            }
        }
        editor.apply();
    }
}
