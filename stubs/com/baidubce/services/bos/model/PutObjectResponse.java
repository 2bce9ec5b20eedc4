// Stand-in for the Baidu Cloud BOS SDK: the answer to a putObject, carrying the object's ETag.
package com.baidubce.services.bos.model;

public class PutObjectResponse {
    private final String eTag;

    public PutObjectResponse(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
