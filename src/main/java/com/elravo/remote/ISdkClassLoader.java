package com.elravo.remote;

/** The class loader the SDK's remote (plug-in) code is loaded with. */
public interface ISdkClassLoader {
}
