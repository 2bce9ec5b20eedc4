// Stand-in for the Domob ad SDK: the init configuration, kept as given.
package com.domob.sdk.common.config;

public class DMConfig {
    private boolean debug;
    private PermissionConfig permission;

    public DMConfig debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DMConfig setPermission(PermissionConfig permission) {
        this.permission = permission;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public PermissionConfig getPermission() {
        return permission;
    }

    public String getSdkVersion() {
        return "stand-in";
    }
}
