package com.meltezo.adsdkgroup.mid;

import android.app.Application;
import android.content.Context;

/**
 * Identity of the app and user for the "mid" hits, set once by the host app.
 */
public class MidService {
    private static final MidService INSTANCE = new MidService();

    public Context context;
    public String userId;
    public String channel;
    public String accessKey;
    public String appVersion;
    public String osversion;
    public int appId;
    public String oaid;
    public String androidId;
    public String brand;
    public String ua;
    public String product;
    public long startTime;

    public static MidService getInstance() {
        return INSTANCE;
    }

    public void init(String userId, String channel, String accessKey, String appVersion, String osVersion, int appId,
                     String oaid, String androidId, String brand, String ua, String product, Application application) {
        this.userId = userId;
        this.channel = channel;
        this.accessKey = accessKey;
        this.appVersion = appVersion;
        this.osversion = osVersion;
        this.appId = appId;
        this.oaid = oaid;
        this.androidId = androidId;
        this.brand = brand;
        this.ua = ua;
        this.product = product;
        this.context = application;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }
}
