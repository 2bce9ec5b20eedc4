/*
 * Turns a rule's JSON array form into a tree of RuleContext nodes and wraps the root, together
 * with its RuleModel, in a CompiledRule. parseNode picks the node type from the JSON value.
 * Numbers, booleans and strings become leaf nodes. Arrays become quote, operator, control,
 * declaration or list nodes depending on their first element. parseArguments builds one context
 * per array element after the head.
 */
package com.elravo.sdk.ruleengine;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RuleExpressionParser {

    private RuleExpressionParser() {
    }

    public static Rule parseRule(RuleModel ruleModel, JSONArray ruleArray) throws JSONException {
        // A null rule array is reported with its scene and version so the log shows which config
        // was bad.
        if (ruleArray == null) {
            throw new IllegalArgumentException("rule data is null, scene: " + ruleModel.scene
                    + " ,v_id: " + ruleModel.versionId + " ,v_n: " + ruleModel.versionName);
        }
        // The root node has no parent context.
        RuleContext rootContext = parseNode(null, ruleArray);
        return new CompiledRule(ruleModel, rootContext);
    }

    /**
     * 解析值
     *
     * @param parent 父上下文
     * @param value  待解析的值
     * @return 解析后的运行时上下文
     * @throws JSONException JSON解析异常
     */
    static RuleContext parseValue(RuleContext parent, Object value) throws JSONException {
        return parseNode(parent, value);
    }

    private static RuleContext parseNode(RuleContext parent, Object value) throws JSONException {
        if (value instanceof Number) {
            return new NumberNode(parent, (Number) value);
        } else if (value instanceof Boolean) {
            return new BooleanNode(parent, (Boolean) value);
        } else if (value instanceof String) {
            // Any bare string is treated as an identifier node, not as a literal value.
            return new IdentifierNode(parent, (String) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // get(0) throws JSONException on an empty array, and the exception propagates to the
            // caller.
            Object funcName = array.get(0);
            // Checks run in order: "quote" first, then binary operators, special forms and
            // definition forms. Any other head, including builtin names and non-string heads,
            // yields a ListNode. Example: ["+", 1, 2] becomes an OperatorNode and ["max", 1, 2]
            // becomes a ListNode.
            if (funcName instanceof String) {
                String op = (String) funcName;
                if ("quote".equals(op)) {
                    return new QuoteNode(parent, array);
                } else if (isBinaryOperator(op)) {
                    return new OperatorNode(parent, op, array);
                } else if (isSpecialForm(op)) {
                    return new ControlNode(parent, op, array);
                } else if (isDefinitionForm(op)) {
                    return new DeclarationNode(parent, op, array);
                }
                return new ListNode(parent, array);
            }
            return new ListNode(parent, array);
        } else {
            return new NullNode(parent);
        }
    }

    static boolean isBinaryOperator(String op) {
        return "+".equals(op) || "-".equals(op) || "*".equals(op) || "/".equals(op) ||
                ">".equals(op) || "<".equals(op) || ">=".equals(op) || "<=".equals(op) ||
                "=".equals(op) || "!=".equals(op) || "//".equals(op);
    }

    static boolean isSpecialForm(String op) {
        return "if".equals(op) || "cond".equals(op) || "begin".equals(op);
    }

    static boolean isDefinitionForm(String op) {
        return "var".equals(op) || "def".equals(op) || "lambda".equals(op);
    }

    static boolean isBuiltinFunction(String op) {
        // Membership test only; parseNode does not consult it, so these names fall through to
        // ListNode.
        return "max".equals(op) || "min".equals(op) || "length".equals(op) ||
                "round".equals(op) || "mod".equals(op) ||
                "sqrt".equals(op) || "log".equals(op) || "abs".equals(op) ||
                "ceil".equals(op) || "floor".equals(op) || "pow".equals(op) ||
                "first".equals(op) || "rest".equals(op) || "list".equals(op) ||
                "dict".equals(op) || "empty?".equals(op) ||"has_key".equals(op) ||
                "get_key".equals(op) || "sum".equals(op) || "concat".equals(op) ||
                "append".equals(op) || "json_dumps".equals(op) ||
                "list?".equals(op) || "str?".equals(op) || "number?".equals(op) ||
                "bool?".equals(op) || "null?".equals(op) || "dict?".equals(op) ||
                "rand".equals(op) || "strip".equals(op) || "upper".equals(op) ||
                "lower".equals(op) || "join".equals(op) || "replace".equals(op) ||
                "split".equals(op) || "sqlite_query".equals(op) || "extend".equals(op) ||
                "exp".equals(op) || "nth".equals(op) || "hour".equals(op) ||
                "str_contains".equals(op) || "list_contains".equals(op) ||
                "sigmoid".equals(op)|| "int".equals(op)|| "float".equals(op)|| "str".equals(op)
                || "sdk_query".equals(op) || "add".equals(op) || "sub".equals(op) ||
                "mul".equals(op) || "truediv".equals(op) || "floordiv".equals(op) ||
                "gt".equals(op) || "lt".equals(op) || "eq".equals(op) || "ne".equals(op) ||
                "ge".equals(op) || "le".equals(op) || "and".equals(op) || "or".equals(op) ||
                "not".equals(op) || "f-string".equals(op) || "json_loads".equals(op);
    }

    /**
     * Walks from node up through its parents and returns true at the first one whose getFunction
     * result reports a binding; returns false once it passes the root.
     */
    static boolean hasBinding(RuleContext ruleContext, RuleNode node, String identifier) {
        RuleNode locationNode = node;
        while (locationNode != null) {
            Pair<Boolean, ?> p = locationNode.getFunction(identifier);
            if (p.first) {
                return true;
            }
            locationNode = locationNode.getParent();
        }

        return false;
    }

    static List<RuleContext> parseArguments(RuleContext parent, JSONArray operatorArray) throws JSONException {
        List<RuleContext> subContexts = new ArrayList<>();
        // Index 0 holds the operator, so argument contexts start at 1, and each argument is parsed
        // with the same parent.
        for (int i = 1; i < operatorArray.length(); i++) { // 跳过操作符，从索引 1 开始
            Object arg = operatorArray.get(i);
            subContexts.add(parseValue(parent, arg));
        }
        return subContexts;
    }
}
