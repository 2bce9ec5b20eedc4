// Stand-in for the iQiyi SSP ad SDK: the init configuration, kept as given.
package com.mcto.sspsdk;

public class QySdkConfig {
    private String appId;
    private String appName;
    private boolean debug;
    private QyCustomMade customMade;

    private QySdkConfig() {
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public QyCustomMade getQyCustomMade() {
        return customMade;
    }

    public static class Builder {
        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            config.customMade = customMade;
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}
