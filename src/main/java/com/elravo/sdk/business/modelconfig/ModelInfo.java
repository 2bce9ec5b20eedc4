/*
 * Holds the three model names parsed from a slot's "model" JSON, plus the source they came from.
 * get returns the field for one of the three key constants and null for any other key. The key
 * constants, source and get are all excluded from serialization.
 */
package com.elravo.sdk.business.modelconfig;

import com.elravo.external.fastjson.annotation.JSONField;

public class ModelInfo {
    @JSONField(serialize = false)
    public static final String WALLE_KEY = "walle";
    @JSONField(serialize = false)
    public static final String ANALYZE_ENGINE_KEY = "analyze_engine";
    @JSONField(serialize = false)
    public static final String RULE_ENGINE_KEY = "rule_engine";

    @JSONField(name = WALLE_KEY)
    public String walle;
    @JSONField(name = ANALYZE_ENGINE_KEY)
    public String analyzeEngine;
    @JSONField(name = RULE_ENGINE_KEY)
    public String ruleEngine;

    @JSONField(serialize = false)
    public int source;

    @JSONField(serialize = false)
    public String get(String key) {
        if (WALLE_KEY.equals(key)) {
            return walle;
        } else if (ANALYZE_ENGINE_KEY.equals(key)) {
            return analyzeEngine;
        } else if (RULE_ENGINE_KEY.equals(key)) {
            return ruleEngine;
        }
        return null;
    }
}
