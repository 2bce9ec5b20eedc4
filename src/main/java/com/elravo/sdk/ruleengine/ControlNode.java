/*
 * Evaluates the control forms begin, if and cond over child nodes parsed from a JSON array. Each
 * evaluation opens a new RuleNode scope under the caller's scope, and every child is evaluated in
 * that one shared scope. As a result, a var run by one begin child is visible to the children
 * after it, but not to code outside the form.
 */
package com.elravo.sdk.ruleengine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// 控制流类型节点
class ControlNode extends RuleContext {
    private final String keyword;
    private final List<RuleContext> children;

    public ControlNode(RuleContext parent, String keyword, JSONArray nodeArr) throws JSONException {
        super(parent);
        this.keyword = keyword;
        this.children = RuleExpressionParser.parseArguments(this, nodeArr);
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        // Because this scope is new, bindings made by the children stay inside this form.
        localContext = new RuleNode(localContext);

        switch (keyword) {
            // begin关键字，用于返回列表中的最后一个元素值
            case RuleSyntax.ControlKeywords.BEGIN:
                return evalBegin(context, localContext);
            case RuleSyntax.ControlKeywords.IF:
                return evalIf(context, localContext);
            case RuleSyntax.ControlKeywords.COND:
                return evalCond(context, localContext);
            default:
                throw new RuntimeException("Unknown control statement: " + keyword);
        }
    }

    // begin关键字处理
    private Object evalBegin(SlotConfigReader context, RuleNode localContext) {
        Object retVal = null;
        // Children run in order and only the last value is kept; with no children the result is
        // null.
        for (RuleContext child : children) {
            retVal = child.evaluate(context, localContext);
        }
        return retVal;
    }

    // if关键字处理，参数三个，一个表达式，两个其余
    private Object evalIf(SlotConfigReader context, RuleNode localContext) {
        // if needs at least two children, because get(1) throws with fewer. A condition that
        // yields anything other than a Boolean, null included, throws.
        Object conditionResult = children.get(0).evaluate(context, localContext);
        if (!(conditionResult instanceof Boolean)) {
            throw new RuntimeException("Condition result is not boolean: " + keyword);
        }

        Object result;
        if ((boolean) conditionResult) {
            result = children.get(1).evaluate(context, localContext);
        } else {
            // When there is no else branch, a false condition yields null.
            if (children.size() > 2) {
                result = children.get(2).evaluate(context, localContext);
            } else {
                result = null;
            }
        }

        // 特殊情况，求谓词得到的列表中有可执行的节点，需要执行并返回执行结果
        if (result instanceof List) {
            List<?> list = (List<?>) result;
            if (list.isEmpty()) return null;
            Object first = list.get(0);
            if (first instanceof RuleContext) {
                return ((RuleContext) first).evaluate(context, localContext);
            }
        }

        return result;
    }

    // cond关键字处理，参数为两层列表，内层必须有两个元素分别为一个谓词和结果，返回第一个满足谓词的结果
    private Object evalCond(SlotConfigReader context, RuleNode localContext) {
        // Each clause evaluates to its raw element pair: the first node is the test and the second
        // is the result. Clauses are tried in order and the first true test wins.
        for (RuleContext item : children) {
            if (!(item instanceof ListNode)) {
                throw new RuntimeException("item must be CollectionNode: " + keyword);
            }
            List<RuleContext> pair = (List<RuleContext>) item.evaluate(context, localContext);
            RuleContext condition = pair.get(0);
            // The cast to boolean throws if the test yields null or a non-Boolean.
            boolean conditionResult = (boolean) condition.evaluate(context, localContext);
            if (conditionResult) {
                RuleContext result = pair.get(1);
                return result.evaluate(context, localContext);
            }
        }
        // When no clause matches, the result is null.
        return null;
    }
}
