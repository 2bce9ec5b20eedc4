/*
 * Resolves a name to a value. Backquoted text is returned literally. Otherwise the lookup order
 * is: a bound value, then an optional binding through RuleUtil, then #{key} read from server data,
 * then ${key} read from general data, with placeholders in the key replaced first. Any other text
 * evaluates to itself, so an unbound name acts as a string.
 */
package com.elravo.sdk.ruleengine;

import android.util.Pair;

import com.elravo.baseutil.StringUtil;

class IdentifierNode extends RuleContext {
  private final String text;

  public IdentifierNode(RuleContext parent, String text) {
    super(parent);
    this.text = text;
  }

  @Override
  public Object evaluate(SlotConfigReader context, RuleNode localContext) {
    // 反引号包起来的不处理
    if (text.startsWith("`") && text.endsWith("`")) {
      // For example, `x` yields x even if x is bound.
      return text.substring(1, text.length() - 1);
    }
    Pair<Boolean, Object> localRst = RuleUtil.lookupValue(this, localContext, text);
    if (localRst.first) {
      return localRst.second;
    }
    Pair<Boolean, Object> optionalRst = RuleUtil.lookupOptional(this, localContext, text);
    if (optionalRst.first) {
      return optionalRst.second;
    }
    String dataKey = extractHashRef(text);
    if (StringUtil.isNotEmpty(dataKey)) {
      // The found flag in the returned pair is dropped; only the value is returned.
      return context.getServerDataValue(RuleUtil.replacePlaceholders(this, localContext, dataKey)).second;
    }
    dataKey = extractDollarRef(text);
    if (StringUtil.isNotEmpty(dataKey)) {
      return context.getDataValue(RuleUtil.replacePlaceholders(this, localContext, dataKey)).second;
    }
    // An unbound, unprefixed name is its own string value. ListNode relies on this to obtain a
    // function name.
    return text;
  }

  /**
   * 解析text中是否满足 ${text} 模式，如果符合返回text，否则返回null
   *
   * @param text 需要解析的字符串
   * @return 如果符合模式返回text的值，否则返回null
   */
  private static String extractDollarRef(String text) {
    if (text.startsWith("${") && text.endsWith("}")) {
      return text.substring(2, text.length() - 1);
    }
    return null;
  }

  /**
   * 解析text中是否满足 #{text} 模式，如果符合返回text，否则返回null
   *
   * @param text 需要解析的字符串
   * @return 如果符合模式返回text的值，否则返回null
   */
  private static String extractHashRef(String text) {
    if (text.startsWith("#{") && text.endsWith("}")) {
      return text.substring(2, text.length() - 1);
    }
    return null;
  }

  /**
   * Returns the raw text, with backquotes and prefixes included. It is used where a name is needed
   * rather than a value.
   */
  public String getText() {
    return text;
  }
}
