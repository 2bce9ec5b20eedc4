package com.elravo.remote;

import android.content.Context;

import com.elravo.api.GlobalConfig;
import com.elravo.api.SdkConfig;

/** What the SDK shell sees of the SDK context. */
public interface ShellAdContext {
    SdkConfig getSdkConfig();

    GlobalConfig getShellGlobalConfig();

    Context getAppContext();
}
