/*
 * Read-only view over the Bundle returned for permission query type 101.
 */
package com.baidu.mobads.tools.config;

import android.os.Bundle;

/**
 * 获取权限信息
 */
public final class PermissionInfo {
    public final Bundle extras;

    public PermissionInfo(Bundle extras) {
        this.extras = extras;
    }

    public final boolean isStoragePermitted() {
        // False if the key is absent.
        return extras.getBoolean("permission_storage");
    }
}
