package com.elravo.adn.huichuan.uclink;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 落地页链接判断。
 */
public class UcLinkUtils {

    /**
     * 仅支持 http/https 链接。
     */
    public static boolean isSupportedLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
