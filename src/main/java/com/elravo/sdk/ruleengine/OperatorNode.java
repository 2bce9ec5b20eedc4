/*
 * Evaluates operator forms whose operands come from a JSON array. evaluate opens a child scope and
 * picks the operation by its symbol. Each helper evaluates only the operands it needs, in that
 * scope. Arithmetic folds all operands through RuleUtil.compute, while comparisons and floor
 * division read only the first two. The helpers are public static and take operand nodes and a
 * scope directly, so they can also be called without an OperatorNode.
 */
package com.elravo.sdk.ruleengine;

import android.text.TextUtils;

import com.elravo.baseutil.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class OperatorNode extends RuleContext {
    private final String operator;
    private final List<RuleContext> operands;

    public OperatorNode(RuleContext parent, String op, JSONArray nodeArr) throws JSONException {
        super(parent);
        this.operator = op;
        this.operands = RuleExpressionParser.parseArguments(this, nodeArr);
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        // An operator with no operands fails before any dispatch happens.
        if (CollectionUtil.isEmpty(operands)) {
            throw new RuntimeException("params is null, operator" + operator);
        }
        RuleNode newContext = new RuleNode(localContext);
        switch (operator) {
            // 四则运算，操作数必须为数字
            case "+":
            case "-":
            case "*":
            case "/":
                // Every operand is evaluated and must be a Number; RuleUtil.compute does the
                // folding itself.
                return arithmetic(context, newContext, this.operands, this.operator);
            // 大于小于
            case ">":
                return greaterThan(context, newContext, this.operands);
            case "<":
                return lessThan(context, newContext, this.operands);
            // 相等判断，支持字符串和数字
            case "=":
                return equal(context, newContext, this.operands);
            case "!=": {
                // != is derived from equal, so it throws for mixed or unsupported types just as =
                // does.
                return !equal(context, newContext, this.operands);
            }
            case ">=":
                // >= is computed as the negation of <. For 3 and 3, lessThan is false, so the
                // result is true; <= works the same way through greaterThan. With a NaN operand
                // both < and > are false, so >= and <= both return true.
                return !lessThan(context, newContext, this.operands);
            case "<=":
                return !greaterThan(context, newContext, this.operands);
            case "//":
                return floorDivide(context, newContext, this.operands);
            default:
                throw new IllegalArgumentException("Unknown operator: " + operator);
        }
    }

    // 四则运算，操作数必须为数字
    public static Object arithmetic(SlotConfigReader context, RuleNode newContext, List<RuleContext> operands, String op) {
        if (CollectionUtil.isEmpty(operands)) {
            throw new RuntimeException("params is null, operator" + op);
        }

        List<Number> numberList = new ArrayList<>();
        for (RuleContext operand : operands) {
            Object value = operand.evaluate(context, newContext);
            if (!(value instanceof Number)) {
                throw new RuntimeException("not support type: " + op);
            }
            numberList.add((Number) value);
        }

        return RuleUtil.compute(numberList, op);
    }

    // 大于
    public static boolean greaterThan(SlotConfigReader context, RuleNode newContext, List<RuleContext> operands) {
        // Operands are compared as doubles, so int and double values mix freely. A non-Number or
        // null operand makes the cast throw. Operands beyond the first two are ignored, and fewer
        // than two throw.
        double left = ((Number) operands.get(0).evaluate(context, newContext)).doubleValue();
        double right = ((Number) operands.get(1).evaluate(context, newContext)).doubleValue();
        return left > right;
    }

    // 小于
    public static boolean lessThan(SlotConfigReader context, RuleNode newContext, List<RuleContext> operands) {
        double left = ((Number) operands.get(0).evaluate(context, newContext)).doubleValue();
        double right = ((Number) operands.get(1).evaluate(context, newContext)).doubleValue();
        return left < right;
    }

    // 等于
    public static boolean equal(SlotConfigReader context, RuleNode newContext, List<RuleContext> operands) {
        Object left = operands.get(0).evaluate(context, newContext);
        Object right = operands.get(1).evaluate(context, newContext);
        // Strings compare by content and numbers by double value, so 2 equals 2.0. A string
        // against a number, or a null, throws instead of returning false.
        if (left instanceof String && right instanceof String) {
            return TextUtils.equals((String) left, (String) right);
        } else if (left instanceof Number && right instanceof Number) {
            return ((Number) left).doubleValue() == ((Number) right).doubleValue();
        } else {
            throw new RuntimeException("not support type: = or !=");
        }
    }

    // 返回商的整数部分
    public static Object floorDivide(SlotConfigReader context, RuleNode newContext, List<RuleContext> operands) {
        // evaluate already rejects empty operands, so this check only matters for direct calls.
        if (CollectionUtil.isEmpty(operands)) {
            throw new RuntimeException("params is null, operator//");
        }
        Object left = operands.get(0).evaluate(context, newContext);
        Object right = operands.get(1).evaluate(context, newContext);

        if (left instanceof Number && right instanceof Number) {
            double leftValue = ((Number) left).doubleValue();
            double rightValue = ((Number) right).doubleValue();
            // The zero check is made on the double value, so both 0.0 and -0.0 throw instead of
            // producing infinity.
            if (rightValue == 0) {
                throw new ArithmeticException("Division by zero: //");
            }
            // Math.floor rounds toward negative infinity: 7 // 2 gives 3, and -7 // 2 gives -4,
            // not -3.
            double result = Math.floor(leftValue / rightValue);
            // The result is returned as the smallest type that fits: 7 // 2 gives Integer 3, and a
            // quotient of 5e9 gives a Long. NaN fails both range tests and is returned as a
            // double.
            if ((result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE)) {
                return (int) result; // 返回整数
            } else if ((result >= Long.MIN_VALUE && result <= Long.MAX_VALUE)) {
                return (long) result; // 返回长整数
            } else {
                return result; // 返回浮点数
            }
        } else {
            throw new RuntimeException("not support type: //");
        }
    }
}
