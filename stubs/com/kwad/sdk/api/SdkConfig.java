// Stand-in for the Kuaishou ad SDK: the init configuration, kept as given.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    String appName;
    boolean showNotification;
    boolean debug;
    KsCustomController customController;
    KsInitCallback initCallback;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            config.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            config.initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
