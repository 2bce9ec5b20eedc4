package com.elravo.webview;

/** The JS bridge object of one SDK browser page, registered by key with SdkActivityImpManager. */
public class BridgeWebImpl {
}
