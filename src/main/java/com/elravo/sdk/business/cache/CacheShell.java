/*
 * Wraps one cached ad payload with its bid data (price, floor, priority, adn id), its identity
 * (slot key, placement id, request id) and its timing, and is built through the nested Builder.
 * The constructor copies the builder's values. When extras are present, it also finds or creates
 * the shared RerankCache entry for the payload, and that entry's time then replaces the builder's
 * expire time. setStatus and markCached move the status onto AdCacheStore state codes, which
 * isInvalidated reads. The extras map also holds the mutable rerank cache tag.
 */
package com.elravo.sdk.business.cache;

import java.util.Map;

/**
 * 用于缓存广告评估数据的包装类，记录着广告平台、竞价时间，出价等
 */
public class CacheShell<T> {

    private String mSlotKey;
    private String pid;
    private long expireTime;//广告的过期时间
    private long baseTime;//计算expireTime时的基准时间
    private double price;//广告竞价后的价格
    private T payload;//广告对象
    private int adnId;//adn标记
    private Map<String, String> extras;//附加的额外信息
    private int priority;//优先级
    /**
     * With the default of -1.0, any non-negative price passes isAboveFloor unless a floor is set.
     */
    private double priceFloor = -1.0;//底价，广告价格 price 大于等于 priceFloor 时 isAboveFloor 返回 true
    private double ratio;//价格折算
    private String adId; //创意id
    /**
     * Shared with every shell whose payload has the same hashCode, because RerankCache keys its
     * entries that way. It is null when extras were absent or the payload was null.
     */
    private RerankCache.CacheEntry rerankInfo;
    private String appKey;
    /**
     * 本 cacheShell 对应的请求 requestId
     */
    private String requestId;

    /**
     * 状态，默认 -1
     */
    private int status = -1;

    /**
     * Set when the constructor runs, that is at build(), not when the builder was created.
     */
    private final long receiveTime = System.currentTimeMillis();
    private int cacheCount;
    private String advName;
    private int policyId;
    private int rtbPlan;
    private long requestTimeout;


    private CacheShell(Builder<T> builder) {
        this.mSlotKey = builder.mSlotKey;
        pid = builder.pid;
        payload = builder.payload;
        priority = builder.priority;
        adnId = builder.adnId;
        price = builder.price;
        extras = builder.extras;
        priceFloor = builder.priceFloor;
        expireTime = builder.expireTime;
        baseTime = builder.baseTime;
        ratio = builder.ratio;
        adId = builder.adId;
        appKey = builder.appKey;
        requestId = builder.requestId;
        status = builder.status;
        cacheCount = builder.cacheCount;
        advName = builder.advName;
        rtbPlan = builder.rtbPlan;
        requestTimeout = builder.requestTimeout;

        // Without extras no rerank entry is made, so expireTime stays exactly as set on the
        // builder.
        if (extras != null) {
            int fr = com.elravo.baseutil.StringUtils.parseInt(extras.get(RerankCache.KEY_FROM), -1);
            int ps = com.elravo.baseutil.StringUtils.parseInt(extras.get(RerankCache.KEY_PROPERTY_SUB_FROM), -1);
            long pTime = com.elravo.baseutil.StringUtils.parseLong(extras.get(RerankCache.KEY_PROPERTY_TIME), -1L);
            // getOrCreate records values only the first time it sees a payload, so a later shell
            // for the same payload keeps the first entry's time and position rather than these
            // parsed values. A missing or unparsable property_time gives -1, and the new entry
            // then uses the current time.
            rerankInfo = RerankCache.getOrCreate(payload, fr, pTime, ps);
            //有重排记录时间时，以其加上 baseTime 作为过期时间
            if ((rerankInfo != null ? rerankInfo.time : -1) > 0) {
                // Because the entry falls back to the current time, this replaces the builder's
                // expireTime whenever extras and payload are both non-null. Example: entry time
                // 5000 and baseTime 2000 give 7000; with the builder's default baseTime of -1 the
                // result is the entry time minus one.
                expireTime = rerankInfo.time + baseTime;
            }
        }
    }




    public String getPid() {
        return pid;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 返回当前该缓存关联的 slotKey
     */
    public String getSlotKey() {
        return mSlotKey;
    }


    /**
     * 返回失效时间 ms
     */
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * 过期判断
     *
     * @return 当前时间是否已经超过 expireTime
     */
    public boolean isExpired() {
        // A shell whose expireTime was never set and never replaced keeps 0, so it counts as
        // expired at once.
        return expireTime <= System.currentTimeMillis();
    }

    /**
     * 底价判断
     *
     * @return 当前价格是否大于等于 priceFloor
     */
    public boolean isAboveFloor() {
        return price >= priceFloor;
    }

    /**
     * 获得广告对应的对象包装类
     */
    public T getPayload() {
        return payload;
    }

    public T getProduct() {
        return payload;
    }

    /**
     * Returns the builder's cacheCount; nothing in this class enforces it.
     */
    public int getMaxCacheNum() {
        return cacheCount;
    }

    /**
     * Sets STATE_CACHED whatever the current value is, including STATE_USED or STATE_EXPIRED.
     */
    public void markCached() {
        status = AdCacheStore.STATE_CACHED;
    }

    /** When the shell was made (ms). */
    public long getReceiveTime() {
        return receiveTime;
    }

    /** The shell's lifetime: from its making to its expiry, in ms. */
    public long getExpireDuration() {
        // Can be negative. For example, receiveTime 10000 and expireTime 9000 give -1000.
        return expireTime - receiveTime;
    }

    /** Where the cached ad came from (the rerank "fr" extra), -1 when unknown. */
    public int getCacheFrom() {
        // Parses the extra on every call, so the result can differ from getRerankPosition when
        // another shell created the shared rerank entry first.
        return extras == null ? -1 : com.elravo.baseutil.StringUtils.parseInt(extras.get(RerankCache.KEY_FROM), -1);
    }

    /**
     * Checks only that a payload is present, not expiry or status.
     */
    public boolean isReady() {
        return payload != null;
    }

    /** Used or expired shells no longer count as cached. */
    public boolean isInvalidated() {
        // A fresh shell's status of -1, STATE_PENDING and STATE_CACHED all count as not
        // invalidated.
        return status == AdCacheStore.STATE_USED || status == AdCacheStore.STATE_EXPIRED;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    /**
     * 获得 adn 标记
     */
    public int getAdnId() {
        return adnId;
    }

    /**
     * Returns -1 when there is no rerank entry.
     */
    public int getRerankPosition() {
        return rerankInfo != null ? rerankInfo.position : -1;
    }

    /**
     * 获得baseTime
     *
     * @return 返回baseTime
     */
    public long getBaseTime() {
        return baseTime;
    }

    /**
     * 返回优先级
     *
     * @return 当前 cache 优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 获得当前缓存的价格 ecpm
     *
     * @return 获取竞价价格
     */
    public double getPrice() {
        return price;
    }


    /**
     * 获得底价
     */
    public double getPriceFloor() {
        return priceFloor;
    }

    /**
     * 标记被重排缓存
     */
    public void markCacheTag() {
        if (extras != null) {
            // Writes into the same map instance that was given to Builder.setExtras, so the
            // caller's map carries the tag too. With null extras the mark is dropped and
            // hasCacheTag stays false.
            extras.put("cacheTag", "1");
        }
    }

    /**
     * 是否被标记为重排缓存
     *
     * @return 是否被标记
     */
    public boolean hasCacheTag() {
        if (extras != null) {
            return "1".equals(extras.get("cacheTag"));
        }
        return false;
    }

    public boolean isRerankValid() {
        // The entry's valid flag starts false, so this returns false until something holding the
        // entry sets the flag.
        return rerankInfo != null && rerankInfo.valid;
    }


    public double getRatio() {
        return ratio;
    }

    public long getPropertyTime() {
        if (extras != null) {
            // Reads the raw extra rather than the rerank entry's time, so it returns -1 when the
            // extra is missing or unparsable even if the entry has a time.
            return com.elravo.baseutil.StringUtils.parseLong(extras.get("property_time"), -1L);
        }
        return -1L;
    }

    public String getAdId() {
        return adId;
    }


    public String getAppKey() {
        return appKey;
    }

    /**
     * Builder 用来构建 CacheShell 的创建类
     *
     * @param <T> build 时的 业务缓存对象
     */
    public static final class Builder<T> {
        private String mSlotKey;
        private String pid;
        private long expireTime;
        private T payload;
        private double price;
        private String appKey;
        private int adnId;
        private Map<String, String> extras;
        /**
         * A builder with nothing set passes priority 1, priceFloor -1.0, baseTime -1 and status -1
         * to the shell; the other fields default to zero or null.
         */
        private int priority = 1;

        private double priceFloor = -1.0;
        private long baseTime = -1L;
        private double ratio;
        private String adId;
        private String requestId;
        private int status = -1;
        private int cacheCount;
        private String advName;
        private int rtbPlan;
        private long requestTimeout;

        /**
         * 构造一个空的 Builder
         */
        public Builder() {
        }

        /**
         * 设置  slotKey
         *
         * @param key slot key
         * @return Builder
         */
        public Builder<T> setSlotKey(String key) {
            this.mSlotKey = key;
            return this;
        }

        public Builder<T> setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder<T> setPlacementId(String pid) {
            return setPid(pid);
        }

        public Builder<T> setAd(T ad) {
            return setPayload(ad);
        }

        public Builder<T> setCacheCount(int cacheCount) {
            this.cacheCount = cacheCount;
            return this;
        }

        public Builder<T> setAdvName(String advName) {
            this.advName = advName;
            return this;
        }

        public Builder<T> setRtbPlan(int rtbPlan) {
            this.rtbPlan = rtbPlan;
            return this;
        }

        public Builder<T> setRequestTimeout(long requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        /**
         * 设置  expire time
         *
         * @param time 过期时间
         * @return Builder
         */
        public Builder<T> setExpireTime(long time) {
            // At build() this is replaced by the rerank entry time plus baseTime whenever extras
            // and the payload are both non-null.
            this.expireTime = time;
            return this;
        }

        /**
         * 设置 baseTime
         *
         * @param baseTime 记录计算 expire time 的基准时间
         * @return Builder
         */
        public Builder<T> setBaseTime(long baseTime) {
            this.baseTime = baseTime;
            return this;
        }

        /**
         * 设置 payload
         *
         * @param payload 缓存的对象
         * @return Builder
         */
        public Builder<T> setPayload(T payload) {
            this.payload = payload;
            return this;
        }

        /**
         * 设置 priority
         *
         * @param priority 优先级
         * @return Builder
         */
        public Builder<T> setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * 设置 extras
         *
         * @param extras 补充的数据
         * @return Builder
         */
        public Builder<T> setExtras(Map<String, String> extras) {
            // The map is kept by reference, and markCacheTag later writes into it. Its fr,
            // property_time and property_sub_from entries drive the rerank lookup at build().
            this.extras = extras;
            return this;
        }

        /**
         * 设置 adn的id
         *
         * @param adn adn id
         * @return Builder
         */
        public Builder<T> setAdnId(int adn) {

            this.adnId = adn;
            return this;
        }

        /**
         * 设置  ecpm 的价格
         *
         * @param price ecpm 的价格
         * @return Builder
         */
        public Builder<T> setPrice(double price) {

            this.price = price;
            return this;
        }

        /**
         * 设置 底价
         *
         * @param priceFloor 底价
         * @return Builder
         */
        public Builder<T> setPriceFloor(double priceFloor) {

            this.priceFloor = priceFloor;
            return this;
        }

        public Builder<T> setRatio(double ratio) {

            this.ratio = ratio;
            return this;
        }

        public Builder<T> setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder<T> setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder<T> setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder<T> setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 构建 CacheShell
         *
         * @return CacheShell
         */
        public CacheShell<T> build() {

            // Each call makes a new shell, so one builder can produce several shells. Each gets
            // its own receiveTime but shares the extras map and, through the payload's hashCode,
            // the rerank entry.
            return new CacheShell<>(this);
        }
    }

}
