package com.elravo.api;

import android.app.Application;

import com.elravo.sdk.business.engine.AdContext;

/**
 * SDK 对外入口。
 */
public class NoahSdk {
    private static final String SDK_VERSION_NAME = "1.0.0";

    private static NoahSdkConfig sConfig;

    public static void init(Application application, NoahSdkConfig config, GlobalConfig globalConfig) {
        sConfig = config;
        SdkDebugEnvoy.getInstance().setDebugEnable(globalConfig != null && globalConfig.isDebug());
        AdContext.init(application, globalConfig, null, null);
    }

    public static NoahSdkConfig getConfig() {
        return sConfig;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }
}
