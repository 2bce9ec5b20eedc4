package com.elravo.dai;

import com.elravo.sdk.service.ServiceLocator;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 端智能（DAI）开关与公共参数。
 */
public class DAIHelper {
    /** 端智能接口版本，随模型输入输出格式变化递增。 */
    private static final int DAI_VERSION = 1;

    /**
     * 总开关：远程配置 dai_enable 为 1 且端智能运行时已就绪。
     */
    public static boolean isDAIEnabled() {
        return ServiceLocator.getAdContext().getRemoteConfig().getIntOrDefaultKey("dai_enable", 0) == 1
                && NoahDAIManager.getInstance().isAvailable();
    }

    /**
     * 兜底发送计划（exload）的广告位开关，需总开关同时打开。
     */
    public static boolean isDAIExloadEnable(String slotKey) {
        return isDAIEnabled()
                && ServiceLocator.getAdContext().getRemoteConfig().getIntOrDefault(slotKey, "dai_exload_enable", 0) == 1;
    }

    public static int getVersion() {
        return DAI_VERSION;
    }

    /**
     * 每次返回新的可修改 Map，调用方会继续往里放参数。
     */
    public static Map<String, Object> getBaseParams() {
        Map<String, Object> params = new HashMap<>(8);
        params.put("dai_version", DAI_VERSION);
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }
}
