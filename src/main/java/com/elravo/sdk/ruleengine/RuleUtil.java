/*
 * Static helpers for the rule engine. Three lookups start at a RuleNode and walk up its getParent
 * chain, returning the first hit from getVariable, getFunction or getLocal. replacePlaceholders
 * uses the variable lookup to fill in {name} tokens, and compute folds a list of numbers with one
 * operator. Other helpers turn adapters and send plans into BidData and IsqRecord lists, take a
 * median and unpack JSON arrays. The config getters read SdkConfig through ServiceLocator, with a
 * default for each key.
 */
package com.elravo.sdk.ruleengine;

import android.util.Pair;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class RuleUtil {
    /**
     * The default is in milliseconds (2 h = 7,200,000); the config key is in minutes.
     */
    private static final int DEFAULT_EXPIRE_MILLIS = (int) (2 * 60 * 60 * 1000);

    /**
     * 占位符表达式
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{(.*?)\\}");

    /**
     * 向上查找对应变量
     *
     * @return <bool, obj> 如果值不存在 bool=false，obj=null；否则 bool=true，obj=变量值
     */
    public static Pair<Boolean, Object> lookupValue(RuleContext ctx, RuleNode node, String name) {
        // The nearest node that defines the name wins, so a child's value shadows the same name on
        // any ancestor; reaching a null parent ends the search with (false, null).
        RuleNode tmpNode = node;
        while (tmpNode != null) {
            Pair<Boolean, Object> result = tmpNode.getVariable(name);
            if (result.first) {
                return result;
            }
            tmpNode = tmpNode.getParent();
        }
        return new Pair<>(false, null);
    }

    /**
     * Walks the same parent chain as lookupValue but reads getFunction. It returns only the list,
     * so a miss and a found null list both give null.
     */
    public static List<RuleContext> lookupList(RuleContext ctx, RuleNode node, String name) {
        RuleNode tmpNode = node;
        while (tmpNode != null) {
            Pair<Boolean, List<RuleContext>> result = tmpNode.getFunction(name);
            if (result.first) {
                return result.second;
            }
            tmpNode = tmpNode.getParent();
        }
        return null;
    }

    /**
     * Same walk again, over getLocal; the Boolean tells "not found" apart from "found with a null
     * value".
     */
    public static Pair<Boolean, Object> lookupOptional(RuleContext ctx, RuleNode node, String name) {
        RuleNode tmpNode = node;
        while (tmpNode != null) {
            Pair<Boolean, Object> result = tmpNode.getLocal(name);
            if (result.first) {
                return result;
            }
            tmpNode = tmpNode.getParent();
        }
        return new Pair<>(false, null);
    }

    /**
     * Folds left to right from params[0], so the list must hold at least one element; an empty
     * list fails on get(0). Every operator string other than "+", "-" and "*" divides.
     */
    public static Object compute(List<Number> params, String opType) {
        boolean hasDouble = false;
        boolean hasFloat = false;
        {
            Number first = params.get(0);
            if (first instanceof Double) {
                hasDouble = true;
            } else if (first instanceof Float) {
                hasFloat = true;
            }
        }
        // All arithmetic runs in double; the flags collected along the way decide only which boxed
        // type is returned.
        double base = params.get(0).doubleValue();
        boolean hasRemainder = false;
        for (int i = 1; i < params.size(); i++) {
            if (params.get(i) instanceof Double) {
                hasDouble = true;
            } else if (params.get(i) instanceof Float) {
                hasFloat = true;
            }
            switch (opType) {
                case "+":
                    base += params.get(i).doubleValue();
                    break;
                case "-":
                    base -= params.get(i).doubleValue();
                    break;
                case "*":
                    base *= params.get(i).doubleValue();
                    break;
                case "/":
                default:
                    double divisor = params.get(i).doubleValue();
                    if (divisor == 0) {
                        throw new ArithmeticException("Division by zero");
                    }
                    // The remainder is checked against base before dividing. For [7, 2] with "/",
                    // 7 % 2 = 1, so 3.5 is returned as a Double, while [6, 2] gives the Integer 3.
                    if (base % divisor != 0) {
                        hasRemainder = true;
                    }
                    base /= divisor;
                    break;
            }

        }
        // A Double or Float operand, or an inexact division, keeps the double result. Otherwise it
        // narrows to Integer, or to Long when it is past the int range, and stays Double only
        // beyond long.
        if (hasDouble || hasFloat || hasRemainder) {
            return base;
        }
        if (base <= Integer.MAX_VALUE && base >= Integer.MIN_VALUE) {
            return (int) base;
        }
        if (base <= Long.MAX_VALUE && base >= Long.MIN_VALUE) {
            return (long) base;
        }
        return base;
    }

    public static String replacePlaceholders(RuleContext ctx, RuleNode node, String variableString) {
        // The lazy group makes "{a}-{b}" match as two tokens rather than one. The matcher scans
        // the original text, while the replacements build up in variableString.
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(variableString);
        while (matcher.find()) {
            String holderRaw = matcher.group();
            String holderKey = holderRaw.substring(1, holderRaw.length() - 1);
            Pair<Boolean, Object> lookupResult = RuleUtil.lookupValue(ctx, node, holderKey);
            if (lookupResult.first) {
                // String.replace swaps every occurrence of the token at once: "id={x}" with x = 5
                // becomes "id=5". Names that are not found stay as literal "{name}" text.
                variableString = variableString.replace(holderRaw, String.valueOf(lookupResult.second));
            }
        }
        return variableString;
    }

    public static BidData buildRecord(AdnAdapter adapter) {
        BidData record = new BidData();
        record.ns = adapter.getAdnInfo().getSlotKey();
        record.adnId = String.valueOf(adapter.getAdnInfo().getAdnId());
        record.ali = adapter.getAdnInfo().getPlacementId();
        record.price = adapter.getPrice();
        // Each record is stamped with the time it is built, not the time of the bid.
        record.timestamp = System.currentTimeMillis();
        return record;
    }

    public static List<BidData> buildRecords(List<AdnAdapter> adapters) {
        List<BidData> result = new ArrayList<>();
        for (AdnAdapter adapter : adapters) {
            result.add(buildRecord(adapter));
        }
        return result;
    }

    public static List<IsqRecord> buildLocalRecords(List<AdCache2.SendPlan> sendPlans) {
        List<IsqRecord> result = new ArrayList<>();
        for (AdCache2.SendPlan plan : sendPlans) {
            result.add(new IsqRecord(plan.slotKey, plan.adnId, plan.placementId, plan.sendCount));
        }
        return result;
    }

    public static double median(List<Double> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else if (length == 1) {
            return list.get(0);
        }
        // Sorts the caller's list in place, so its order changes whenever it has two or more
        // elements. An empty list returns 0 rather than throwing.
        Collections.sort(list);

        // For an even size it averages the two middle values: [3, 1, 2, 4] sorts to [1, 2, 3, 4]
        // and gives (2 + 3) / 2.0 = 2.5.
        return length % 2 == 0 ? (list.get(length / 2 - 1) + list.get(length / 2)) / 2.0
                               : list.get(length / 2);
    }

    public static List<?> flattenJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<Object> flattenedList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object object = jsonArray.get(i);
            if (object instanceof JSONArray) {
                // A nested JSONArray becomes a nested List added as one element, so nesting is
                // kept. Only elements that are already java.util.List are spliced into this level.
                flattenedList.add(flattenJsonArray((JSONArray) object));
            } else if (object instanceof List) {
                flattenedList.addAll((List<?>) object);
            } else {
                flattenedList.add(object);
            }
        }
        return flattenedList;
    }

    /**
     * 推荐cache数据过期毫秒数
     */
    public static int getDataExpireMillis() {
        int val = ServiceLocator.getAdContext().getSdkConfig().getInt("rule_data_expired_minute", -1);
        // The config value is in minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000 ms. A
        // zero, negative or missing (-1) value falls back to the default.
        return val > 0 ? val * 60 * 1000 : DEFAULT_EXPIRE_MILLIS;
    }

    public static int getPidLimitCount() {
        return ServiceLocator.getAdContext().getSdkConfig().getInt("rule_data_pid_limit_count", 150);
    }

    /**
     * 模型内存数据最小持久化间隔毫秒数
     */
    static int getPersistMinInterval() {
        return ServiceLocator.getAdContext().getSdkConfig().getInt("rule_data_persist_min_interval", 5000);
    }

    public static boolean isConfigVerifyEnabled() {
        // Only a configured value of exactly 1 turns verification on; the default 0 leaves it off.
        return ServiceLocator.getAdContext().getSdkConfig().getInt("rule_config_verify_validity_enable", 0) == 1;
    }

    public static boolean isSplashValueRuleLoadDirect() {
        // On by default (1); any other configured value turns it off.
        return ServiceLocator.getAdContext().getSdkConfig().getInt("splash_value_rule_load_direct", 1) == 1;
    }
}
