package com.elravo.sdk.service;

import java.util.HashMap;
import java.util.Map;

/** The scroll case the rule engine chose, as its key/value result. */
public class ScrollCaseConfig {
    private final Map<String, Object> values;

    public ScrollCaseConfig(HashMap<String, Object> values) {
        this.values = values != null ? values : new HashMap<String, Object>();
    }
}
