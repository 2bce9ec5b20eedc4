package com.elravo.api;

import java.util.Map;

public interface IDAICallback {
    void onResult(String resourceName, boolean isSuccess, Map<String, Object> outData);
}
