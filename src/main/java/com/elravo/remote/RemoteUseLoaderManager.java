package com.elravo.remote;

/** Holds the class loader in use for the SDK's remote code. */
public final class RemoteUseLoaderManager {
    private static volatile ISdkClassLoader useLoader;

    private RemoteUseLoaderManager() {
    }

    public static void updateUseLoader(ISdkClassLoader loader) {
        useLoader = loader;
    }

    public static ISdkClassLoader getUseLoader() {
        return useLoader;
    }
}
