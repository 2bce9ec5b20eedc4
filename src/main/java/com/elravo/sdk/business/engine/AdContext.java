/*
 * Holds process-wide SDK state in static fields: the Application, its context, the global config
 * and the advertiser config manager, all set by the static init. It also holds per-instance state:
 * the slot SDK config, the server and local configs, the ad cache and a stat manager. Static
 * helpers read the global config to reach the host's common-parameter provider and build file
 * paths under the app's files directory. Subclasses supply the local config, session tracker, stat
 * recorders and SDK utility.
 */
package com.elravo.sdk.business.engine;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.elravo.adn.extend.IAdverConfigManager;
import com.elravo.api.GlobalConfig;
import com.elravo.api.IAdCommonParamProvider;
import com.elravo.api.InitCallback;
import com.elravo.api.SdkConfig;
import com.elravo.remote.ISdkClassLoader;
import com.elravo.remote.RemoteUseLoaderManager;
import com.elravo.remote.ShellAdContext;
import com.elravo.sdk.business.cache.AdCacheManager3;
import com.elravo.sdk.business.config.local.LocalAdConfig;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.stats.StatManager;
import com.elravo.sdk.util.AppUtil;
import com.elravo.sdk.util.SdkUtil;

import java.io.File;

/**
 * SDK 运行上下文：保存全局 Application 与配置，并提供公共参数和文件目录等能力。
 */
public abstract class AdContext implements ShellAdContext {
    public final static String UTDID_CACHE = "utdidcache";
    private static Application application;
    private static Context sContext;
    private static GlobalConfig globalConfig;
    private static IAdverConfigManager sAdverConfigManager;

    /**
     * Must run before getApplicationContext, getAppContext, getGlobalConfig, getAdverConfigManager
     * or the directory helpers are used, since those read only the fields set here. A later call
     * overwrites them for every instance.
     */
    public static void init(Application application, GlobalConfig globalConfig, IAdverConfigManager adverConfigManager, ISdkClassLoader loader) {
        AdContext.application = application;
        AdContext.sAdverConfigManager = adverConfigManager;
        // The application context is taken once and kept, so later static callers don't need the
        // Application.
        AdContext.sContext = application.getApplicationContext();
        AdContext.globalConfig = globalConfig;

        // Also hands the loader to RemoteUseLoaderManager, from which getUseLoader reads it back.
        RemoteUseLoaderManager.updateUseLoader(loader);
    }

    /**
     * 初始化完成回调
     */
    public void init(InitCallback callback) {
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * getServerConfig and getRemoteConfig both return the same protected field, which subclasses
     * fill.
     */
    public RemoteConfig getServerConfig() {
        return serverConfig;
    }

    public RemoteConfig getRemoteConfig() {
        return serverConfig;
    }

    /** The per-slot SDK config. */
    public SdkConfig getConfig() {
        return getSdkConfig();
    }

    /**
     * Created with each context instance, not shared; getStatManager and getStatisticsManager
     * return this same object.
     */
    private final StatManager statManager = new StatManager();

    public StatManager getStatManager() {
        return statManager;
    }

    public StatManager getStatisticsManager() {
        return statManager;
    }

    @Override
    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    private SdkConfig sdkConfig;

    @Override
    public GlobalConfig getShellGlobalConfig() {
        return globalConfig;
    }

    /**
     * Left for subclasses to assign; the getters return null until they do.
     */
    protected RemoteConfig serverConfig;

    protected LocalAdConfig localConfig;

    public AdCacheManager3 getAdCache() {
        return adCache;
    }

    protected AdCacheManager3 adCache;

    public boolean isInitFinish() {
        return true;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    @Override
    public Context getAppContext() {
        return sContext;
    }

    /**
     * Goes through getApplication, so it still works before init if a running Application can be
     * found.
     */
    public static Resources getResources2() {
        return getApplication().getResources();
    }

    public static ISdkClassLoader getUseLoader() {
        return RemoteUseLoaderManager.getUseLoader();
    }

    public static void setInitFinish(boolean initFinish) {
        AdContext.initFinish = initFinish;
    }

    public static IAdverConfigManager getAdverConfigManager() {
        return sAdverConfigManager;
    }

    private static boolean initFinish;


    public abstract LocalAdConfig getLocalConfig();

    public abstract com.elravo.sdk.stats.session.SessionTracker getSessionTracker();

    public abstract com.elravo.sdk.stats.wa.WaStatsRecorder getRequestStats();

    public abstract com.elravo.sdk.stats.wa.WaStatsRecorder getShowStats();

    public abstract com.elravo.sdk.stats.wa.WaStatsRecorder getClickStats();

    public abstract SdkUtil getSdkUtil();

    /**
     * 当前应用的Application实例
     */
    public static Application getApplication() {
        // When init has not run, the Application is found once through AppUtil and cached in the
        // same static field that init would set.
        if (application != null) {
            return application;
        }
        application = AppUtil.findApplication();
        return application;
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Returns null when no global config or no provider is set, so callers must treat null as "not
     * available" and not as a stored value.
     */
    public static Object getAppCommonParam(String key) {
        if (getGlobalConfig() != null) {
            IAdCommonParamProvider adCommonParamProvider = getGlobalConfig().getAdCommonParamProvider();
            if (adCommonParamProvider != null) {
                return adCommonParamProvider.getAppCommonParams(key);
            }
        }
        return null;
    }

    /**
     * Passes the method and value straight to the provider and returns its result, or null under
     * the same conditions as getAppCommonParam.
     */
    public static Object setAppCommonParam(IAdCommonParamProvider.AppCommonParamsMethod method, Object param) {
        if (getGlobalConfig() != null) {
            IAdCommonParamProvider adCommonParamProvider = getGlobalConfig().getAdCommonParamProvider();
            if (adCommonParamProvider != null) {
                return adCommonParamProvider.setAppCommonParams(method, param);
            }
        }
        return null;
    }

    public static String getNoahAdsDir() {
        // Needs init to have stored the context; otherwise the call throws. The directory is only
        // named here, never created.
        return getApplicationContext().getFilesDir().getPath() + File.separator + "noah_ads";
    }

    public static String getNoahAdsFile(String filename) {
        return getNoahAdsDir() + File.separator + filename;
    }

    public static String getRtConfigFile(String filename) {
        // Nests one level deeper than getNoahAdsFile: a name passed here resolves inside the
        // rt_config folder of the same directory.
        return getNoahAdsDir() + File.separator + "rt_config" + File.separator + filename;
    }
}
