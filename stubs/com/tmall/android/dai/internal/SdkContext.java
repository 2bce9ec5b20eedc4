// Stand-in for the Alibaba DAI on-device AI SDK: the runtime's shared state.
package com.tmall.android.dai.internal;

import android.content.Context;

import com.tmall.android.dai.DAIConfiguration;
import com.tmall.android.dai.internal.config.ConfigService;

public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private final ConfigService configService = new ConfigService();
    private Context context;
    private Object apiConfig;
    private boolean debugMode;
    private DAIConfiguration configuration;
    private boolean daiDowngrade;
    private boolean initWalleCore;
    private boolean baseSoLoaded;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setApiConfig(Object apiConfig) {
        this.apiConfig = apiConfig;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setConfiguration(DAIConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setDaiDowngrade(boolean daiDowngrade) {
        this.daiDowngrade = daiDowngrade;
    }

    public ConfigService getConfigService() {
        return configService;
    }

    public boolean isInitWalleCore() {
        return initWalleCore;
    }

    public void setInitWalleCore(boolean initWalleCore) {
        this.initWalleCore = initWalleCore;
    }

    public String[] getRegistrableTables() {
        return new String[0];
    }

    public boolean isBaseSoLoaded() {
        return baseSoLoaded;
    }

    public void setBaseSoLoaded(boolean baseSoLoaded) {
        this.baseSoLoaded = baseSoLoaded;
    }
}
