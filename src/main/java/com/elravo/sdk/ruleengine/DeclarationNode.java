/*
 * Handles the var and def forms by binding a name in the scope of whichever node evaluated this
 * one. evaluate opens a child RuleNode, and each helper writes to that child's parent, which is
 * the caller's scope. The binding therefore outlives this node and later sibling nodes can see it.
 * When it does not throw, the form evaluates to null.
 */
package com.elravo.sdk.ruleengine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// 定义及启动类型节点
class DeclarationNode extends RuleContext {
    private final String modifier;
    private final List<RuleContext> args;

    public DeclarationNode(RuleContext parent, String modifier, JSONArray nodeArr) throws JSONException {
        super(parent);
        this.modifier = modifier;
        this.args = RuleExpressionParser.parseArguments(this, nodeArr);
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        localContext = new RuleNode(localContext);
        switch (modifier) {
            // 定义函数，保存到父Context中
            case RuleSyntax.DeclarationKeywords.DEF:
                defineFunction(context, localContext);
                break;
            // 定义变量，保存到父Context中
            case RuleSyntax.DeclarationKeywords.VAR:
                defineVariable(context, localContext);
                break;
            default:
                throw new RuntimeException("Unknown modifier: " + modifier);
        }
        return null;
    }

    // var定义变量的方式
    private void defineVariable(SlotConfigReader context, RuleNode localContext) {
        String key;
        // The name must be written as an identifier, and its raw text is used. A backquoted or
        // ${...} name is therefore stored with those characters included.
        RuleContext keyNode = this.args.get(0);
        if (keyNode instanceof IdentifierNode) {
            key = ((IdentifierNode) keyNode).getText();
        } else {
            throw new RuntimeException("Key is not string: " + modifier);
        }

        RuleNode parentContext = localContext.getParent();
        if (parentContext != null) {
            // The value is evaluated before the binding is made. A reference to the same name
            // inside the value sees any earlier binding, not this one.
            parentContext.setVariable(key, this.args.get(1).evaluate(context, localContext));
        }
    }

    // define定义函数的方式
    private void defineFunction(SlotConfigReader context, RuleNode localContext) {
        // Unlike var, the name here comes from evaluating the first argument, so an identifier
        // bound to a value resolves to that value. The cast throws unless the result is a String.
        String functionName = (String) this.args.get(0).evaluate(context, localContext);

        localContext = localContext.getParent();
        if (localContext != null) {
            // The stored body is a view of args from the second element onward. For a def of name,
            // params and body it holds [params, body], which FunctionCallNode reads as the
            // parameter list followed by the final expression.
            localContext.setFunction(functionName, this.args.subList(1, this.args.size()));
        }
    }
}
