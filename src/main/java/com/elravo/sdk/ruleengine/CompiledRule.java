/*
 * Pairs a rule's RuleModel with the root of its parsed node tree. Each evaluate call starts the
 * tree in a fresh top-level RuleNode scope, so no bindings carry over from one call to the next.
 */
package com.elravo.sdk.ruleengine;

class CompiledRule implements Rule {

  private final RuleModel meta;
  private final RuleContext root;

  public CompiledRule(RuleModel meta, RuleContext root) {
    this.meta = meta;
    this.root = root;
  }

  @Override
  public Object evaluate(SlotConfigReader context) {
    return root.evaluate(context, new RuleNode(null));
  }

  @Override
  public RuleModel getMeta() {
    return this.meta;
  }

}
