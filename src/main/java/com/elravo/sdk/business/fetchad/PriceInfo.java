/*
 * Holds one ad source's floor, where a positive direct price takes precedence over the fallback.
 * The direct-price constructor sets the source id to -1 and the name to "unknown", while the other
 * constructor leaves directPrice at -1 so the fallback is used.
 */
package com.elravo.sdk.business.fetchad;

/**
 * 单个广告源的底价信息
 */
public class PriceInfo {
    /**
     * 直接配置的底价（配置了以此为准）
     */
    private double directPrice = -1d;
    /**
     * 广告源ID
     */
    private int sourceId;

    /**
     * 广告源名称
     */
    private String sourceName;
    /**
     * 备用底价（没有直接配置底价的情况下会用到）
     */
    private double fallbackPrice = -1d;

    public PriceInfo(int sourceId, String sourceName, double fallbackPrice) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.fallbackPrice = fallbackPrice;
    }

    public PriceInfo(double directPrice) {
        this.sourceId = -1;
        this.sourceName = "unknown";
        this.directPrice = directPrice;
    }

    /**
     * Direct 0 with fallback 2.5 yields 2.5; direct 3 yields 3 whatever the fallback is.
     */
    public double getPrice() {
        return directPrice > 0 ? directPrice : fallbackPrice;
    }

    public double getDirectPrice() {
        return directPrice;
    }

    public double getFallbackPrice() {
        return fallbackPrice;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }
}
