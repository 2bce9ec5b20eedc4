// Stand-in for the Huawei Ads SDK: the parameters of an ad request (none are needed) and its error codes.
package com.huawei.hms.ads;

public class AdParam {
    public static class ErrorCode {
        public static final int INVALID_REQUEST = 1;
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
