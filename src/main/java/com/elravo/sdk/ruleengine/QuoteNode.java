/*
 * Keeps the second element of a JSON array as a literal value and returns it unevaluated. For
 * example, for an array [q, x] the value is x, kept as the raw JSON object.
 */
package com.elravo.sdk.ruleengine;

import android.util.Log;

import org.json.JSONArray;

class QuoteNode extends RuleContext {
    private final Object value;

    public QuoteNode(RuleContext parent, JSONArray nodeArr) {
        super(parent);
        // If the second element is missing, construction throws a RuntimeException carrying the
        // stack trace text.
        try {
            value = nodeArr.get(1);
        } catch (Throwable e) {
            throw new RuntimeException("quote node error: " + Log.getStackTraceString(e));
        }
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        return value;
    }
}
