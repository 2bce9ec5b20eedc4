package com.elravo.api;

/**
 * 接入方初始化参数：appKey 与外部能力（OAID 等）。
 */
public class NoahSdkConfig {
    private final String appKey;
    private final NoahOuterSettings outerSettings;
    private final String configUrl;

    private NoahSdkConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.outerSettings = builder.outerSettings;
        this.configUrl = builder.configUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public NoahOuterSettings getOuterSettings() {
        return outerSettings;
    }

    /** 广告位配置服务地址（GET，参数 app_key、slot_key）。 */
    public String getConfigUrl() {
        return configUrl;
    }

    /**
     * 接入方提供的设备标识能力。
     */
    public abstract static class NoahOuterSettings {
        public String getOAID() {
            return null;
        }

        public boolean grantOaidPermission() {
            return false;
        }

        public String getOAID2() {
            return null;
        }
    }

    public static class Builder {
        private String appKey;
        private NoahOuterSettings outerSettings;
        private String configUrl;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings outerSettings) {
            this.outerSettings = outerSettings;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public NoahSdkConfig build() {
            return new NoahSdkConfig(this);
        }
    }
}
