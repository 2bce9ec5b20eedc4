// Stand-in for the Baidu Cloud BOS SDK: the endpoint and credentials of a BosClient.
package com.baidubce.services.bos;

import com.baidubce.auth.BceCredentials;

public class BosClientConfiguration {
    String endpoint;
    BceCredentials credentials;

    public BosClientConfiguration setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public BosClientConfiguration setCredentials(BceCredentials credentials) {
        this.credentials = credentials;
        return this;
    }
}
