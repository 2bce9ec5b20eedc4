package com.elravo.api;

import org.json.JSONObject;

import java.util.Map;

public interface IRewardsQueryCallback {
    void onResult(int code, int completedDuration, Map<String, Object> data, JSONObject reward);
}
