/*
 * Wraps the ad SDK's permission settings class behind a lazily built singleton and stores
 * debug-tool settings in one private SharedPreferences file named ad_tools. The SDK class is
 * reached by reflection. The constructor looks up both SDK classes once and caches the SDK version
 * string. If the permission class is missing, every integration call returns early or returns an
 * empty Bundle. Each query puts an int type code into a Bundle and passes it to the SDK's static
 * handleIntegrationInfo, and callers then read their answers from that same Bundle. Any Boolean
 * that call returns updates the shared enabled flag, which the next getAppInfo reports.
 */
package com.baidu.mobads.tools.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.mobads.tools.utils.ReflectUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class AdConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdConfigManager instance;
    private final String sdkVersion;
    /**
     * Null when the SDK class cannot be loaded; every integration method checks it before calling
     * through.
     */
    public final Class<?> permissionSettingsClass;
    /**
     * Holds the last Boolean result of handleIntegrationInfo and stays false until a call returns
     * one.
     */
    private boolean enabled = false;

    private AdConfigManager() {
        this.permissionSettingsClass = ReflectUtils.loadClass("com.baidu.mobads.sdk.api.MobadsPermissionSettings");
        Class<?> mobAdsClass = ReflectUtils.loadClass("com.baidu.mobads.sdk.api.AdSettings");
        // Stays empty when AdSettings is absent or getSDKVersion returns anything other than a
        // String.
        String sdkVersion = "";
        if (null != mobAdsClass) {
            Object result = ReflectUtils.invokeStaticMethod(mobAdsClass, "getSDKVersion");
            if (result instanceof String) {
                sdkVersion = (String) result;
            }
        }
        this.sdkVersion = sdkVersion;
        if (this.permissionSettingsClass == null) {
            this.enabled = false;
        }
    }

    /**
     * 单例初始化
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public static void saveConfigMode(Context context, boolean configMode) {
        // All helpers here share one private file.
        SharedPreferences.Editor edit = context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).edit();
        edit.putBoolean("ad_config_mode", configMode);
        edit.apply();
    }

    public static boolean getConfigMode(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE);
        // Defaults to false when the key was never saved.
        return sharedPreferences.getBoolean("ad_config_mode", false);
    }

    public static void saveConfigInfo(Context context, String jsonStr) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).edit();
        // Overwrites the single stored config JSON; apply() writes asynchronously.
        edit.putString("ad_config_info", jsonStr);
        edit.apply();
    }

    /**
     * 存储spinner键
     *
     * @param values spinner位置数组
     * @param key    键值
     */
    public static void saveIntArray(Context context, int[] values, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).edit();
        String jsonStr;
        JSONArray jsonArr = new JSONArray();
        // Order is kept, so index i in the stored array matches spinner i when loaded; e.g.
        // {2,0,1} is stored as [2,0,1].
        for (int value : values) {
            jsonArr.put(value);
        }
        jsonStr = jsonArr.toString();
        editor.putString(key, jsonStr);
        editor.apply();
    }

    /**
     * 加载spinner键
     *
     * @param key    键值
     * @param context 上下文参数
     */
    public static int[] loadIntArray(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE);
        try {
            // A missing key yields [] and so an empty array, not null.
            String json = sharedPref.getString(key, "[]");
            JSONArray jsonArr = new JSONArray(json);
            int[] values = new int[jsonArr.length()];
            for (int j = 0; j < jsonArr.length(); j++) {
                try {
                    // A non-integer element is logged and left at 0, so the array length still
                    // matches the stored JSON.
                    values[j] = jsonArr.getInt(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return values;
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed stored JSON returns null, so callers must check before copying.
            return null;
        }
    }

    public final Bundle buildIntegrationBundle(int type) {
        Bundle bundle = new Bundle();
        if (this.permissionSettingsClass == null) {
            // Without the SDK class the Bundle stays empty, so getters on it return null or false.
            return bundle;
        }
        bundle.putInt("type", type);
        Object result = ReflectUtils.invokeStaticMethod(permissionSettingsClass, "handleIntegrationInfo", bundle);
        if (result instanceof Boolean) {
            this.enabled = (Boolean) result;
        }
        return bundle;
    }

    public final AppInfo getAppInfo(Context context) {
        // Type 100 asks for app info; the enabled flag passed on is the one this same call just
        // refreshed.
        Bundle extras = buildIntegrationBundle(100);
        return new AppInfo(context, extras, this.sdkVersion, enabled);
    }

    public final void setIntegrationValue(int type, String name, Object value) {
        if (this.permissionSettingsClass == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Only Boolean values are put into the Bundle; any other value is sent with just the type
        // code.
        if (value instanceof Boolean) {
            bundle.putBoolean(name, (Boolean) value);
        }
        Object result = ReflectUtils.invokeStaticMethod(this.permissionSettingsClass, "handleIntegrationInfo", bundle);
        if (result instanceof Boolean) {
            this.enabled = (Boolean) result;
        }
    }

    public final void setLoggedOut(boolean mode) {
        // Type 201 carries the logout flag under the key logout.
        this.setIntegrationValue(201, "logout", mode);
    }

    public final PermissionInfo getPermissionInfo() {
        Bundle extras = this.buildIntegrationBundle(101);
        return new PermissionInfo(extras);
    }

    public final boolean isLoggedOut() {
        Bundle extras = this.buildIntegrationBundle(103);
        // False when the SDK class is missing or the key was not filled in.
        return extras.getBoolean("logout");
    }
}
