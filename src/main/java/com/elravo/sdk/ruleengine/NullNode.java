/*
 * Leaf node that evaluates to null; FunctionCallNode accepts it as the placeholder first element
 * of a parameterless body.
 */
package com.elravo.sdk.ruleengine;

class NullNode extends RuleContext {
    public NullNode(RuleContext parent) {
        super(parent);
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        return null;
    }
}
