package com.elravo.api;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 页面实现的登记表：打开页面前按 key 登记实现，页面按 Intent 中的 key 取回。
 */
public class SdkActivityImpManager {
    private static final Map<String, Object> sImpls = new HashMap<>();

    public static synchronized void register(String key, Object impl) {
        sImpls.put(key, impl);
    }

    public static synchronized Object get(String key) {
        return sImpls.get(key);
    }
}
