/*
 * Calls a function stored by a def form. The body list is looked up by name through RuleUtil, and
 * a new scope is opened under the caller's scope. The arguments are evaluated in the caller's
 * scope and bound as locals, named by the body's first element. The last body element is then
 * evaluated in the new scope.
 */
package com.elravo.sdk.ruleengine;

import java.util.ArrayList;
import java.util.List;

// 用户定义函数调用节点
class FunctionCallNode extends RuleContext {
  private final String functionName;
  private final List<RuleContext> args;

  public FunctionCallNode(RuleContext parent, String functionName, List<RuleContext> args) {
    super(parent);
    this.functionName = functionName;
    this.args = args;
  }

  @Override
  public Object evaluate(SlotConfigReader context, RuleNode localContext) {
    List<RuleContext> body = RuleUtil.lookupList(this, localContext, functionName);
    // A name with no body, or with an empty body, throws.
    if (body == null || body.isEmpty()) {
      throw new RuntimeException("rule function not found: " + functionName);
    }

    // 验证参数个数
    RuleNode newContext = new RuleNode(localContext);
    // When there are arguments, body[0] must evaluate to a list of identifiers, which are taken as
    // the parameter names.
    if (this.args != null && !this.args.isEmpty()) {
      // 形参名列表
      List<String> params = new ArrayList<>();
      // body[0] 是参数名
      RuleContext paramsNode = body.get(0);
      List<RuleContext> evaluateValue = (List<RuleContext>) paramsNode.evaluate(context, newContext);
      for (RuleContext ele : evaluateValue) {
        if (ele instanceof IdentifierNode) {
          params.add(((IdentifierNode) ele).getText());
        } else {
          throw new RuntimeException("rule function define param not string: " + functionName);
        }
      }

      // 验证参数个数是否一致
      int formalParameterCount = params.size();
      // The number of arguments must match exactly. For example, a def with params (a b) called
      // with one argument throws.
      if (this.args.size() != formalParameterCount) {
        throw new RuntimeException("rule function expect param length: " + formalParameterCount
                + ", but actual: " + this.args.size() + " , " + functionName);
      }

      // Arguments are evaluated in order in the caller's scope, so a name in an argument never
      // resolves to a parameter bound before it.
      for (int i = 0; i < this.args.size(); i++) {
        newContext.setLocal(params.get(i), this.args.get(i).evaluate(context, localContext));
      }

      // 执行函数
      return body.get(body.size() - 1).evaluate(context, newContext);
    } else {
      // With no arguments, a body of more than one element must start with a NullNode placeholder.
      // Every element, the placeholder included, is then run in order and the last value is
      // returned. A body of a single element is always accepted.
      if (body.size() > 1 && !(body.get(0) instanceof NullNode)) {
        throw new RuntimeException("rule function expect param: " + functionName);
      }

      // 执行函数
      Object result = null;
      for (RuleContext node : body) {
        result = node.evaluate(context, newContext);
      }
      return result;
    }
  }
}
