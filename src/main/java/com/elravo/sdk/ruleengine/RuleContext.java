/*
 * Base of every rule tree node. The parent links point to the enclosing syntax node, while runtime
 * bindings travel separately in the RuleNode passed to evaluate.
 */
package com.elravo.sdk.ruleengine;

abstract class RuleContext {
  protected RuleContext parent;

  public RuleContext(RuleContext parent) {
    this.parent = parent;
  }

  public RuleContext getParent() {
    return parent;
  }

  // 实现计算功能，不同实现有不同的计算方式
  public abstract Object evaluate(SlotConfigReader context, RuleNode localContext);
}
