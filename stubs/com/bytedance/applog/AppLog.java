// Stand-in for ByteDance AppLog (attribution/analytics): keeps its settings in memory, sends nothing.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {
    private static final Instance INSTANCE = new Instance();
    private static boolean encryptAndCompress = true;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    public static IAppLogInstance getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InitConfig config) {
        INSTANCE.context = context == null ? null : context.getApplicationContext();
        INSTANCE.config = config;
    }

    private static final class Instance implements IAppLogInstance {
        Context context;
        InitConfig config;

        @Override
        public InitConfig getInitConfig() {
            return config;
        }

        @Override
        public String getOaid() {
            DynamicValueCallback<String> cb = config == null ? null : config.getCustomOaidCallback();
            String oaid = cb == null ? null : cb.get();
            return oaid == null ? "" : oaid;
        }
    }
}
