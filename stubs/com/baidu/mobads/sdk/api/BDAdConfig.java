// Stand-in for the Baidu Mobads SDK: the init configuration; init() answers through the listener on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private String appsid;
    private BDDialogParams dialogParams;
    private boolean debug;
    private BDAdInitListener initListener;
    private Context context;

    public String getAppsid() {
        return appsid;
    }

    public void init() {
        final boolean ok = appsid != null && !appsid.isEmpty();
        if (ok) {
            MobadsPermissionSettings.onInit(appsid, debug);
        }
        final BDAdInitListener listener = initListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.success();
                } else {
                    listener.fail();
                }
            }
        });
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            config.dialogParams = params;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            config.initListener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
