package com.elravo.sdk.util;

/** SDK helpers of a context. */
public class SdkUtil {
}
