/*
 * Leaf node holding a parsed number. Integer, Long, Float and Double values are returned as the
 * same type.
 */
package com.elravo.sdk.ruleengine;

class NumberNode extends RuleContext {
  private final Number value;

  public NumberNode(RuleContext parent, Number value) {
    super(parent);
    this.value = value;
  }

  @Override
  public Object evaluate(SlotConfigReader context, RuleNode localContext) {
    if (value instanceof Integer) {
      return value.intValue();
    } else if (value instanceof Long) {
      return value.longValue();
    } else if (value instanceof Float) {
      return value.floatValue();
    } else if (value instanceof Double) {
      return value.doubleValue();
    }
    // Any other Number subclass fails when the node is evaluated, not when it is built.
    throw new IllegalArgumentException("Unsupported Number type");
  }
}
