package com.elravo.api;

import android.app.Application;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.ruleengine.RuleEngineServiceImpl;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sdk.service.ServiceManager;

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
        // 规则引擎随 SDK 注册；数据与配置的初始化需要 SDK 上下文已就绪
        ServiceManager.registerRuleEngineService(RuleEngineServiceImpl.getInstance());
        if (ServiceLocator.getAdContext() != null) {
            RuleEngineServiceImpl.getInstance().init();
        }
    }

    public static NoahSdkConfig getConfig() {
        return sConfig;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }
}
