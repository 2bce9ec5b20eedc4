// Stand-in for ByteDance BDConvert (ad conversion): keeps the AppLog instance it is bound to, sends nothing.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.IAppLogInstance;

public final class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    private Context context;
    private IAppLogInstance appLog;

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IAppLogInstance appLogInstance) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appLog = appLogInstance;
    }

    public boolean isInited() {
        return appLog != null;
    }

    public IAppLogInstance getAppLogInstance() {
        return appLog;
    }
}
