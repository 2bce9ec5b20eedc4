package com.elravo.dai.imp;

import com.elravo.dai.config.WalleConfigManager;
import com.elravo.sdk.business.modelconfig.ModelChangeListener;
import com.elravo.sdk.business.modelconfig.ModelInfo;
import com.elravo.sdk.business.modelconfig.ModelInfoManager;

/**
 * 端智能（walle）配置：随模型配置下发更新，交给 WalleConfigManager 解析，并供运行时注册任务。
 */
public class DaiConfigManager implements ModelChangeListener {
    /** 没有下发配置时使用的空配置。 */
    private static final String EMPTY_CONFIG = "{\"models\":[],\"libs\":[]}";

    private volatile String walleConfig;

    private DaiConfigManager() {
        ModelInfoManager.getInstance().registerListener(this);
    }

    public static DaiConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final DaiConfigManager INSTANCE = new DaiConfigManager();
    }

    @Override
    public String getModelKey() {
        return ModelInfo.WALLE_KEY;
    }

    @Override
    public void onModelChanged(String slotKey, String modelInfo, int source) {
        walleConfig = modelInfo;
        WalleConfigManager.getInstance().updateSlotConfig(slotKey, modelInfo);
    }

    public String getWalleConfig() {
        String config = walleConfig;
        return config != null && !config.isEmpty() ? config : EMPTY_CONFIG;
    }
}
