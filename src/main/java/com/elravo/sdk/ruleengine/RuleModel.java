/*
 * Carries one rule configuration entry that fastjson parses from the rule_engine model value, with
 * JSON keys mapped by annotation. The two trailing fields are excluded from serialization;
 * RuleEngineConfigManager fills them after it compiles ruleAndData.
 */
package com.elravo.sdk.ruleengine;

import android.util.Pair;

import com.elravo.external.fastjson.annotation.JSONField;

import org.json.JSONObject;

public class RuleModel {

    @JSONField(name = "scene")
    public String scene;

    @JSONField(name = "version_id")
    public int versionId;

    @JSONField(name = "version_name")
    public String versionName;

    @JSONField(name = "achieve_method")
    public int achieveMethod;

    @JSONField(name = "rule_and_data")
    public String ruleAndData;

    @JSONField(name = "rule_and_data_md5")
    public String ruleAndDataMd5;

    @JSONField(name = "test_mode")
    public String testMode;

    @JSONField(name = "name")
    public String name;

    @JSONField(serialize = false)
    public Pair<Rule, JSONObject> parsedRule;

    @JSONField(serialize = false)
    public boolean parsed = false;
}
