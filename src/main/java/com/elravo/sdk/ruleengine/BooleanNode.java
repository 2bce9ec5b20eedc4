/*
 * Leaf node that returns the Boolean it was built with; it ignores both the reader and the scope.
 */
package com.elravo.sdk.ruleengine;

class BooleanNode extends RuleContext {
    private final Boolean value;

    public BooleanNode(RuleContext parent, Boolean value) {
        super(parent);
        this.value = value;
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        return value;
    }
}
