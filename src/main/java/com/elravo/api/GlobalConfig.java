package com.elravo.api;

/**
 * 接入方提供的全局配置。
 */
public class GlobalConfig {
    private final boolean debug;
    private final IAdCommonParamProvider adCommonParamProvider;
    private final IAppStateHelper appStateHelper;

    private GlobalConfig(Builder builder) {
        this.debug = builder.debug;
        this.adCommonParamProvider = builder.adCommonParamProvider;
        this.appStateHelper = builder.appStateHelper;
    }

    public boolean isDebug() {
        return debug;
    }

    public IAdCommonParamProvider getAdCommonParamProvider() {
        return adCommonParamProvider;
    }

    public IAppStateHelper getAppStateHelper() {
        return appStateHelper;
    }

    public static class Builder {
        private boolean debug;
        private IAdCommonParamProvider adCommonParamProvider;
        private IAppStateHelper appStateHelper;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
