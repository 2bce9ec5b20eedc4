package com.elravo.sdk.business.engine;

import com.elravo.api.SdkConfig;
import com.elravo.sdk.business.config.local.LocalAdConfig;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.stats.session.SessionTracker;
import com.elravo.sdk.stats.wa.WaStatsRecorder;
import com.elravo.sdk.util.SdkUtil;

/**
 * The SDK's context as its loader sets it up (after {@link AdContext#init}): the per-slot SDK
 * config, the server config, and the SDK's stats and session records.
 */
public class NoahAdContext extends AdContext {
    private final LocalAdConfig localAdConfig = new LocalAdConfig();
    private final SessionTracker sessionTracker = new SessionTracker();
    private final WaStatsRecorder requestStats = new WaStatsRecorder();
    private final WaStatsRecorder showStats = new WaStatsRecorder();
    private final WaStatsRecorder clickStats = new WaStatsRecorder();
    private final SdkUtil sdkUtil = new SdkUtil();

    public NoahAdContext(SdkConfig sdkConfig, RemoteConfig remoteConfig) {
        setSdkConfig(sdkConfig);
        serverConfig = remoteConfig;
        localConfig = localAdConfig;
    }

    @Override
    public LocalAdConfig getLocalConfig() {
        return localAdConfig;
    }

    @Override
    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    @Override
    public WaStatsRecorder getRequestStats() {
        return requestStats;
    }

    @Override
    public WaStatsRecorder getShowStats() {
        return showStats;
    }

    @Override
    public WaStatsRecorder getClickStats() {
        return clickStats;
    }

    @Override
    public SdkUtil getSdkUtil() {
        return sdkUtil;
    }
}
