/*
 * Represents a bracketed list. If its first element is an identifier naming a def-bound function
 * or a builtin, the list is evaluated as a call with the remaining elements as arguments.
 * Otherwise the list evaluates to its own element nodes, unevaluated.
 */
package com.elravo.sdk.ruleengine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ListNode extends RuleContext {
    private final List<RuleContext> elements = new ArrayList<>();

    public ListNode(RuleContext parent, JSONArray nodeArr) throws JSONException {
        super(parent);
        for (int i = 0; i < nodeArr.length(); i++) {
            elements.add(RuleExpressionParser.parseValue(this, nodeArr.get(i)));
        }
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        // 此节点是纯数组或者关键词, 其他元素都不应该是第一个元素
        RuleContext op = elements.get(0);
        localContext = new RuleNode(localContext);
        if (op instanceof IdentifierNode) {
            // The identifier yields its text when unbound, or its bound value. Only a String
            // result is treated as a function name.
            Object funName = op.evaluate(context, localContext);
            if (funName instanceof String) {
                String functionName = (String) funName;
                // 首先查找是否是用户自定义的Lambda
                boolean isLambda = RuleExpressionParser.hasBinding(this, localContext, functionName);
                if (isLambda) {
                    // The call node receives this node's tree parent and a subList view of the
                    // arguments. When there are no arguments it receives null, which
                    // FunctionCallNode treats as a zero-argument call.
                    List<RuleContext> elementList = elements.size() > 1 ? elements.subList(1, elements.size()) : null;
                    return new FunctionCallNode(this.parent, functionName, elementList).evaluate(context, localContext);
                }

                // 再查找是否是内置的Lambda
                if (RuleExpressionParser.isBuiltinFunction(functionName)) {
                    List<RuleContext> elementList = elements.size() > 1 ? elements.subList(1, elements.size()) : null;
                    return new BuiltinFunctionNode(this.parent, functionName, elementList).evaluate(context, localContext);
                }
            }
        }
        // 不是关键词，保持本身即可
        return elements;
    }

}
