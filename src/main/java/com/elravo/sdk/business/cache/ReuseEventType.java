package com.elravo.sdk.business.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 重用广告事件分类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReuseEventType {
    /**
     * 1 广告曝光
     */
    String EVENT_SHOWN = "1";
    /**
     * 2 补库缓存
     */
    String EVENT_EXLOAD = "2";
    /**
     * 3 补库缓存的另一种结果
     */
    String EVENT_EXLOAD_ALT = "3";
    /**
     * 4 广告回收
     */
    String EVENT_RECYCLE = "4";
}
