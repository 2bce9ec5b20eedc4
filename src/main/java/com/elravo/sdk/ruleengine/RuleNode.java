/*
 * One scope in a chain of scopes used while a rule runs. Each scope keeps separate maps for var
 * values, def bodies and call-bound locals, plus a link to the enclosing scope. This class reads
 * only its own maps; getParent exposes the outer scope for lookups that walk the chain.
 */
package com.elravo.sdk.ruleengine;

import android.text.TextUtils;
import android.util.Pair;

import com.elravo.baseutil.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 维护规则上下文
class RuleNode {
  private static final String TAG = "LocalRuleContext";
  private final Map<String, Object> variables;
  private final Map<String, List<RuleContext>> functions;

  // 局部变量，比如lambda的参数
  private final Map<String, Object> locals;
  private final RuleNode parent;

  public RuleNode(RuleNode parent) {
    this.variables = new HashMap<>(4);
    this.functions = new HashMap<>(4);
    this.locals = new HashMap<>(4);

    this.parent = parent;
  }

  public void setVariable(String variable, Object value) {
    variables.put(variable, value);
  }

  /**
   * Returns a pair of a found flag and a value, so a name bound to null can be told apart from an
   * unbound one. A null or empty key, or an empty map, reports not found. For a non-null key the
   * linear scan gives the same answer as a direct map lookup.
   */
  public Pair<Boolean, Object> getVariable(String key) {
    if (StringUtil.isEmpty(key) || variables.isEmpty()) {
      return new Pair<>(false, null);
    }
    for (String k : variables.keySet()) {
      if (TextUtils.equals(k, key)) {
        return new Pair<>(true, variables.get(k));
      }
    }
    return new Pair<>(false, null);
  }

  /**
   * Defining a name again replaces the earlier body in this scope.
   */
  public void setFunction(String variable, List<RuleContext> definition) {
    functions.put(variable, definition);
  }


  public Pair<Boolean, List<RuleContext>> getFunction(String key) {
    if (StringUtil.isEmpty(key) || functions.isEmpty()) {
      return new Pair<>(false, null);
    }
    for (String k : functions.keySet()) {
      if (TextUtils.equals(k, key)) {
        return new Pair<>(true, functions.get(k));
      }
    }
    return new Pair<>(false, null);
  }


  /**
   * FunctionCallNode sets locals on each call, one for each parameter.
   */
  public void setLocal(String variable, Object value) {
    locals.put(variable, value);
  }

  public Pair<Boolean, Object> getLocal(String key) {
    if (StringUtil.isEmpty(key) || locals.isEmpty()) {
      return new Pair<>(false, null);
    }
    for (String k : locals.keySet()) {
      if (TextUtils.equals(k, key)) {
        return new Pair<>(true, locals.get(k));
      }
    }
    return new Pair<>(false, null);
  }


  public RuleNode getParent() {
    return parent;
  }
}
