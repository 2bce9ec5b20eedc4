// Stand-in for the Baidu Cloud BCE SDK: the credentials a client signs its requests with.
package com.baidubce.auth;

public interface BceCredentials {
    String getAccessKeyId();

    String getSecretKey();
}
