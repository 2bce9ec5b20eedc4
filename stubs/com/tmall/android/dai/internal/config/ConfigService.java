// Stand-in for the Alibaba DAI on-device AI SDK: the config service; there is no config server, so the base-config check never reports success.
package com.tmall.android.dai.internal.config;

public class ConfigService {
    public interface BaseConfigCheckSuccessListener {
        void onSuccess();
    }

    private BaseConfigCheckSuccessListener listener;

    public void setBaseConfigCheckListener(BaseConfigCheckSuccessListener listener) {
        this.listener = listener;
    }

    public void registerConfigUpdate() {
    }
}
