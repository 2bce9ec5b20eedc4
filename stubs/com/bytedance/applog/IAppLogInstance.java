// Stand-in for ByteDance AppLog: one AppLog instance, as handed to BDConvert.
package com.bytedance.applog;

public interface IAppLogInstance {
    /** The settings it was started with, or null before init. */
    InitConfig getInitConfig();

    /** The OAID the app supplies through the config's callback ("" when none). */
    String getOaid();
}
