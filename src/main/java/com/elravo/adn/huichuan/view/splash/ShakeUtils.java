package com.elravo.adn.huichuan.view.splash;

import android.text.TextUtils;

/**
 * 摇动阈值参数：以逗号分隔的正数，例如 "15,30,1000"。
 */
public class ShakeUtils {

    public static boolean isValidThresholdParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return false;
        }
        for (String part : params.split(",")) {
            try {
                if (!(Double.parseDouble(part.trim()) > 0)) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }
}
