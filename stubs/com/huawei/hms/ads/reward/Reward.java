// Stand-in for the Huawei Ads SDK: the reward a watched ad earns (its contents are not read here).
package com.huawei.hms.ads.reward;

public class Reward {
}
