package com.elravo.api;

import java.util.Map;

/**
 * 接入方每次请求带入的参数。
 */
public class RequestInfo {
    public boolean enableRespAsync;
    public boolean appEnableSlidClick;
    public boolean enableIflowSlitherControl;
    public boolean enableJumpOutBySensor;
    public boolean useRerankCacheMediation;
    public boolean onlyRequestCache;
    public boolean needDownloadConfirm;
    public boolean enableSerialRequest;
    public boolean enableIFlowGiftBox;
    public boolean enableRecycleAdOnDestroy;
    public boolean enableImagePreDownload;
    public int recycleAdOnDestroyInterval;
    public int recycleAdOnDestroyRefreshGap;
    public Scene scene;
    public String customCachePoolSlotKey;
    public Map<String, String> appParams;
    public String channel;
    public Map<String, String> extraRequestInfoForStats;

    /** 本次启动内该广告位已请求的次数。 */
    public int requestCount;

    public int getRequestCount() {
        return requestCount;
    }

    /**
     * 请求场景，同一场景共享串行队列。
     */
    public static class Scene {
        private final String key;

        public Scene(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
