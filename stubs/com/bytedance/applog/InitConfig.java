// Stand-in for ByteDance AppLog: the start settings, only kept (readable through the getters).
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private boolean autoTrackEnabled = true;
    private boolean logEnable;
    private boolean enablePlay;
    private boolean oaidEnabled = true;
    private boolean androidIdEnabled = true;
    private boolean imeiEnable;
    private DynamicValueCallback<String> customOaidCallback;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        this.autoTrackEnabled = enabled;
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public void setEnablePlay(boolean enable) {
        this.enablePlay = enable;
    }

    public void setOaidEnabled(boolean enabled) {
        this.oaidEnabled = enabled;
    }

    public void setAndroidIdEnabled(boolean enabled) {
        this.androidIdEnabled = enabled;
    }

    public void setImeiEnable(boolean enable) {
        this.imeiEnable = enable;
    }

    public void setCustomOaidCallback(DynamicValueCallback<String> callback) {
        this.customOaidCallback = callback;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public int getUriConfig() {
        return uriConfig;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public boolean isPlayEnable() {
        return enablePlay;
    }

    public boolean isOaidEnabled() {
        return oaidEnabled;
    }

    public boolean isAndroidIdEnabled() {
        return androidIdEnabled;
    }

    public boolean isImeiEnable() {
        return imeiEnable;
    }

    public DynamicValueCallback<String> getCustomOaidCallback() {
        return customOaidCallback;
    }
}
