package com.elravo.api;

import android.app.Application;

import org.json.JSONObject;

import com.elravo.adn.domob.DomobHelper;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.NoahAdContext;
import com.elravo.sdk.business.modelconfig.ModelInfoManager;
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
        // SDK 上下文：配置为空，待服务端配置下发后更新
        if (ServiceLocator.getAdContext() == null) {
            ServiceLocator.setAdContext(new NoahAdContext(
                    new SdkConfig(globalConfig != null && globalConfig.isDebug(), new JSONObject()), new RemoteConfig()));
        }
        // 广告源随 SDK 启动注册
        DomobHelper.registerAdns();
        // 模型配置：解析已有广告位配置，并跟随服务端配置更新
        ModelInfoManager.getInstance().init();
        // 规则引擎随 SDK 注册并初始化
        ServiceManager.registerRuleEngineService(RuleEngineServiceImpl.getInstance());
        RuleEngineServiceImpl.getInstance().init();
    }

    public static NoahSdkConfig getConfig() {
        return sConfig;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }
}
