/*
 * Pairs the matched config item with the value read from it.
 */
package com.elravo.sdk.business.cache;

import org.json.JSONObject;

public class ConfigMatch {
    public JSONObject item;
    public String value;
}
