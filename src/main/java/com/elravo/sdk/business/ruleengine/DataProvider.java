/*
 * Lookup hook that returns an untyped result for a query type, input JSON and slot.
 */
package com.elravo.sdk.business.ruleengine;

import org.json.JSONObject;

public interface DataProvider {

    Object query(String type, JSONObject inputData, Object slotKey);
}
