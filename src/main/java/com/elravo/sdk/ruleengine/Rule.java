/*
 * Public contract for a compiled rule: evaluate it against a SlotConfigReader, and read its
 * RuleModel metadata.
 */
package com.elravo.sdk.ruleengine;

public interface Rule {

  Object evaluate(SlotConfigReader context);

  RuleModel getMeta();
}
