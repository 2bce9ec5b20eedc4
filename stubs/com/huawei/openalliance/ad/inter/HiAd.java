// Stand-in for the Huawei Ads SDK: keeps the user-info switch (the stand-in reads no user data).
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    private volatile boolean userInfoEnabled;

    private HiAd() {
    }

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }

    public boolean isUserInfoEnabled() {
        return userInfoEnabled;
    }
}
