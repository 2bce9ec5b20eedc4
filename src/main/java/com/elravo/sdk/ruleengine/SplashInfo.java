package com.elravo.sdk.ruleengine;

/**
 * Holds aggregate figures only, and every field starts at zero.
 */
public class SplashInfo {
    // 最后展示时间戳
    public long lastTime;
    // 命中数量
    public int hitCount;
    // 平均值
    public double avgValue;
    // 最小值
    public double minValue;
    // 最大值
    public double maxValue;
    // 和
    public double sumValue;
}
