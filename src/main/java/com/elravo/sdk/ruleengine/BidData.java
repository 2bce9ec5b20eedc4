package com.elravo.sdk.ruleengine;

/**
 * 一条展示、点击或竞价记录；竞价文件中每行一条 JSON。
 */
public class BidData {
    // 广告位（namespace）
    public String ns;
    // 代码位
    public String ali;
    public String adnId;
    public double price;
    public long timestamp;
}
