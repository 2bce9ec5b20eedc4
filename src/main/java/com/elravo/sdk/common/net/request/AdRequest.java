package com.elravo.sdk.common.net.request;

import java.util.HashMap;
import java.util.Map;

/** An ad request to the ad server: the data it carries, by key. */
public class AdRequest {
    private final Map<String, Object> requestData = new HashMap<>();

    public Map<String, Object> getRequestData() {
        return requestData;
    }
}
