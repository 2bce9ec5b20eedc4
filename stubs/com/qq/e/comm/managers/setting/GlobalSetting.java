// Stand-in for the Tencent GDT ad SDK: keeps the app's privacy switches (the stand-in reads no device data).
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, Boolean> AGREE_READ_PRIVACY_INFO = new HashMap<>();

    private GlobalSetting() {
    }

    public static synchronized void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) {
            AGREE_READ_PRIVACY_INFO.putAll(info);
        }
    }

    public static synchronized Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return new HashMap<>(AGREE_READ_PRIVACY_INFO);
    }
}
