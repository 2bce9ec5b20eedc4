package com.elravo.sdk.ruleengine;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

// 内置函数调用节点，参数在调用方的作用域内求值
class BuiltinFunctionNode extends RuleContext {
    private static final Random RANDOM = new Random();

    private final String functionName;
    private final List<RuleContext> args;

    public BuiltinFunctionNode(RuleContext parent, String functionName, List<RuleContext> args) {
        super(parent);
        this.functionName = functionName;
        this.args = args != null ? args : new ArrayList<RuleContext>();
    }

    @Override
    public Object evaluate(SlotConfigReader context, RuleNode localContext) {
        switch (functionName) {
            // 算术与比较，复用运算符节点的实现
            case "add":
                return OperatorNode.arithmetic(context, localContext, args, "+");
            case "sub":
                return OperatorNode.arithmetic(context, localContext, args, "-");
            case "mul":
                return OperatorNode.arithmetic(context, localContext, args, "*");
            case "truediv":
                return OperatorNode.arithmetic(context, localContext, args, "/");
            case "floordiv":
                return OperatorNode.floorDivide(context, localContext, args);
            case "gt":
                return OperatorNode.greaterThan(context, localContext, args);
            case "lt":
                return OperatorNode.lessThan(context, localContext, args);
            case "ge":
                return !OperatorNode.lessThan(context, localContext, args);
            case "le":
                return !OperatorNode.greaterThan(context, localContext, args);
            case "eq":
                return OperatorNode.equal(context, localContext, args);
            case "ne":
                return !OperatorNode.equal(context, localContext, args);
            // 逻辑运算，短路求值，操作数必须为布尔
            case "and":
                for (int i = 0; i < args.size(); i++) {
                    if (!toBoolean(arg(context, localContext, i))) {
                        return false;
                    }
                }
                return true;
            case "or":
                for (int i = 0; i < args.size(); i++) {
                    if (toBoolean(arg(context, localContext, i))) {
                        return true;
                    }
                }
                return false;
            case "not":
                return !toBoolean(arg(context, localContext, 0));
            default:
                return call(context, localContext);
        }
    }

    private Object call(SlotConfigReader context, RuleNode localContext) {
        switch (functionName) {
            // 数学函数
            case "max":
            case "min": {
                List<Object> values = spread(context, localContext);
                if (values.isEmpty()) {
                    throw new RuntimeException("rule function needs params: " + functionName);
                }
                Number best = toNumber(values.get(0));
                for (Object value : values) {
                    Number n = toNumber(value);
                    boolean better = "max".equals(functionName) ? n.doubleValue() > best.doubleValue()
                            : n.doubleValue() < best.doubleValue();
                    if (better) {
                        best = n;
                    }
                }
                return best;
            }
            case "sum": {
                List<Object> values = spread(context, localContext);
                if (values.isEmpty()) {
                    return 0;
                }
                List<Number> numbers = new ArrayList<>();
                for (Object value : values) {
                    numbers.add(toNumber(value));
                }
                return RuleUtil.compute(numbers, "+");
            }
            case "round": {
                double value = num(context, localContext, 0);
                if (args.size() > 1) {
                    double scale = Math.pow(10, num(context, localContext, 1));
                    return Math.round(value * scale) / scale;
                }
                return narrow(Math.round(value));
            }
            case "mod": {
                Number left = toNumber(arg(context, localContext, 0));
                Number right = toNumber(arg(context, localContext, 1));
                double divisor = right.doubleValue();
                if (divisor == 0) {
                    throw new ArithmeticException("Division by zero: mod");
                }
                double result = left.doubleValue() - divisor * Math.floor(left.doubleValue() / divisor);
                return isIntegral(left) && isIntegral(right) ? narrow(result) : (Object) result;
            }
            case "sqrt":
                return Math.sqrt(num(context, localContext, 0));
            case "log":
                if (args.size() > 1) {
                    return Math.log(num(context, localContext, 0)) / Math.log(num(context, localContext, 1));
                }
                return Math.log(num(context, localContext, 0));
            case "exp":
                return Math.exp(num(context, localContext, 0));
            case "sigmoid":
                return 1.0 / (1.0 + Math.exp(-num(context, localContext, 0)));
            case "pow": {
                Number base = toNumber(arg(context, localContext, 0));
                Number exponent = toNumber(arg(context, localContext, 1));
                double result = Math.pow(base.doubleValue(), exponent.doubleValue());
                return isIntegral(base) && isIntegral(exponent) && exponent.doubleValue() >= 0 ? narrow(result) : (Object) result;
            }
            case "abs": {
                Number value = toNumber(arg(context, localContext, 0));
                return isIntegral(value) ? narrow(Math.abs(value.doubleValue())) : (Object) Math.abs(value.doubleValue());
            }
            case "ceil":
                return narrow(Math.ceil(num(context, localContext, 0)));
            case "floor":
                return narrow(Math.floor(num(context, localContext, 0)));
            case "int": {
                Object value = arg(context, localContext, 0);
                if (value instanceof String) {
                    return narrow((double) (long) Double.parseDouble(((String) value).trim()));
                }
                return narrow((double) (long) toNumber(value).doubleValue());
            }
            case "float": {
                Object value = arg(context, localContext, 0);
                if (value instanceof String) {
                    return Double.parseDouble(((String) value).trim());
                }
                return toNumber(value).doubleValue();
            }
            case "str":
                return String.valueOf(arg(context, localContext, 0));
            case "rand":
                if (args.size() > 1) {
                    int low = toNumber(arg(context, localContext, 0)).intValue();
                    int high = toNumber(arg(context, localContext, 1)).intValue();
                    return low + RANDOM.nextInt(high - low + 1);
                }
                return RANDOM.nextDouble();
            case "hour":
                return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            // 列表
            case "list":
                return evaluateAll(context, localContext);
            case "length": {
                Object value = arg(context, localContext, 0);
                if (value instanceof String) {
                    return ((String) value).length();
                } else if (value instanceof Map) {
                    return ((Map<?, ?>) value).size();
                } else if (value instanceof JSONObject) {
                    return ((JSONObject) value).length();
                }
                return toList(value, context, localContext).size();
            }
            case "first": {
                List<Object> list = listArg(context, localContext, 0);
                return list.isEmpty() ? null : list.get(0);
            }
            case "rest": {
                List<Object> list = listArg(context, localContext, 0);
                return list.size() <= 1 ? new ArrayList<>() : new ArrayList<>(list.subList(1, list.size()));
            }
            case "nth": {
                List<Object> list = listArg(context, localContext, 0);
                int index = toNumber(arg(context, localContext, 1)).intValue();
                return index >= 0 && index < list.size() ? list.get(index) : null;
            }
            case "append": {
                List<Object> list = new ArrayList<>(listArg(context, localContext, 0));
                for (int i = 1; i < args.size(); i++) {
                    list.add(arg(context, localContext, i));
                }
                return list;
            }
            case "extend": {
                List<Object> list = new ArrayList<>(listArg(context, localContext, 0));
                for (int i = 1; i < args.size(); i++) {
                    list.addAll(listArg(context, localContext, i));
                }
                return list;
            }
            case "concat": {
                List<Object> values = evaluateAll(context, localContext);
                boolean allLists = !values.isEmpty();
                for (Object value : values) {
                    allLists &= value instanceof List || value instanceof JSONArray;
                }
                if (allLists) {
                    List<Object> list = new ArrayList<>();
                    for (Object value : values) {
                        list.addAll(toList(value, context, localContext));
                    }
                    return list;
                }
                StringBuilder sb = new StringBuilder();
                for (Object value : values) {
                    sb.append(value);
                }
                return sb.toString();
            }
            case "list_contains": {
                List<Object> list = listArg(context, localContext, 0);
                Object target = arg(context, localContext, 1);
                for (Object item : list) {
                    if (same(item, target)) {
                        return true;
                    }
                }
                return false;
            }
            case "empty?": {
                Object value = arg(context, localContext, 0);
                if (value == null) {
                    return true;
                } else if (value instanceof String) {
                    return ((String) value).isEmpty();
                } else if (value instanceof Map) {
                    return ((Map<?, ?>) value).isEmpty();
                } else if (value instanceof JSONObject) {
                    return ((JSONObject) value).length() == 0;
                } else if (value instanceof Collection || value instanceof JSONArray) {
                    return toList(value, context, localContext).isEmpty();
                }
                return false;
            }

            // 字典
            case "dict": {
                if (args.size() == 1) {
                    return toMap(arg(context, localContext, 0));
                }
                HashMap<String, Object> map = new HashMap<>();
                for (int i = 0; i + 1 < args.size(); i += 2) {
                    map.put(String.valueOf(arg(context, localContext, i)), arg(context, localContext, i + 1));
                }
                return map;
            }
            case "has_key":
                return toMap(arg(context, localContext, 0)).containsKey(String.valueOf(arg(context, localContext, 1)));
            case "get_key": {
                Map<String, Object> map = toMap(arg(context, localContext, 0));
                String key = String.valueOf(arg(context, localContext, 1));
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                return args.size() > 2 ? arg(context, localContext, 2) : null;
            }

            // 类型判断
            case "list?": {
                Object value = arg(context, localContext, 0);
                return value instanceof List || value instanceof JSONArray;
            }
            case "dict?": {
                Object value = arg(context, localContext, 0);
                return value instanceof Map || value instanceof JSONObject;
            }
            case "str?":
                return arg(context, localContext, 0) instanceof String;
            case "number?":
                return arg(context, localContext, 0) instanceof Number;
            case "bool?":
                return arg(context, localContext, 0) instanceof Boolean;
            case "null?":
                return arg(context, localContext, 0) == null;

            // 字符串
            case "strip":
                return str(context, localContext, 0).trim();
            case "upper":
                return str(context, localContext, 0).toUpperCase();
            case "lower":
                return str(context, localContext, 0).toLowerCase();
            case "replace":
                return str(context, localContext, 0).replace(str(context, localContext, 1), str(context, localContext, 2));
            case "split": {
                String text = str(context, localContext, 0);
                String separator = args.size() > 1 ? str(context, localContext, 1) : ",";
                List<Object> parts = new ArrayList<>();
                int start = 0;
                int index;
                while (!separator.isEmpty() && (index = text.indexOf(separator, start)) >= 0) {
                    parts.add(text.substring(start, index));
                    start = index + separator.length();
                }
                parts.add(text.substring(start));
                return parts;
            }
            case "join": {
                List<Object> list = listArg(context, localContext, 0);
                String separator = args.size() > 1 ? str(context, localContext, 1) : "";
                List<String> parts = new ArrayList<>();
                for (Object item : list) {
                    parts.add(String.valueOf(item));
                }
                return TextUtils.join(separator, parts);
            }
            case "str_contains":
                return str(context, localContext, 0).contains(str(context, localContext, 1));
            case "f-string":
                return RuleUtil.replacePlaceholders(this, localContext, str(context, localContext, 0));

            // JSON
            case "json_dumps":
                return String.valueOf(toJson(arg(context, localContext, 0)));
            case "json_loads": {
                String text = str(context, localContext, 0).trim();
                try {
                    if (text.startsWith("[")) {
                        return toList(new JSONArray(text), context, localContext);
                    }
                    return toMap(new JSONObject(text));
                } catch (JSONException e) {
                    throw new RuntimeException("json_loads failed: " + e.getMessage(), e);
                }
            }

            // 数据查询
            case "sdk_query": {
                String type = str(context, localContext, 0);
                Object param = args.size() > 1 ? arg(context, localContext, 1) : null;
                Object defaultValue = args.size() > 2 ? arg(context, localContext, 2) : null;
                JSONObject paramObject = param instanceof JSONObject ? (JSONObject) param
                        : (JSONObject) toJson(param instanceof Map ? param : new HashMap<String, Object>());
                return RuleEngineDataManager.getInstance().query(context, type, paramObject, defaultValue);
            }
            default:
                // sqlite_query 在 SDK 中没有数据库可查
                throw new RuntimeException("Unsupported builtin function: " + functionName);
        }
    }

    private Object arg(SlotConfigReader context, RuleNode localContext, int index) {
        if (index >= args.size()) {
            throw new RuntimeException("rule function param missing: " + functionName + " #" + index);
        }
        return args.get(index).evaluate(context, localContext);
    }

    private double num(SlotConfigReader context, RuleNode localContext, int index) {
        return toNumber(arg(context, localContext, index)).doubleValue();
    }

    private String str(SlotConfigReader context, RuleNode localContext, int index) {
        Object value = arg(context, localContext, index);
        if (value == null) {
            throw new RuntimeException("rule function param is null: " + functionName);
        }
        return String.valueOf(value);
    }

    private List<Object> listArg(SlotConfigReader context, RuleNode localContext, int index) {
        return toList(arg(context, localContext, index), context, localContext);
    }

    private List<Object> evaluateAll(SlotConfigReader context, RuleNode localContext) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < args.size(); i++) {
            values.add(arg(context, localContext, i));
        }
        return values;
    }

    /**
     * max/min/sum 既接受多个参数，也接受单个列表参数。
     */
    private List<Object> spread(SlotConfigReader context, RuleNode localContext) {
        List<Object> values = evaluateAll(context, localContext);
        if (values.size() == 1 && (values.get(0) instanceof List || values.get(0) instanceof JSONArray)) {
            return toList(values.get(0), context, localContext);
        }
        return values;
    }

    /**
     * 纯数组求值得到的是未求值的节点，这里逐个求值；quote 得到的 JSONArray 按值展开。
     */
    private static List<Object> toList(Object value, SlotConfigReader context, RuleNode localContext) {
        List<Object> result = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                result.add(fromJson(array.opt(i)));
            }
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                result.add(item instanceof RuleContext ? ((RuleContext) item).evaluate(context, localContext) : item);
            }
        } else {
            throw new RuntimeException("not a list: " + value);
        }
        return result;
    }

    private static HashMap<String, Object> toMap(Object value) {
        HashMap<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
        } else {
            throw new RuntimeException("not a dict: " + value);
        }
        return map;
    }

    private static Object fromJson(Object value) {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            return toMap(value);
        } else if (value instanceof JSONArray) {
            return toList(value, null, null);
        }
        return value;
    }

    private static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            return object;
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private Number toNumber(Object value) {
        if (!(value instanceof Number)) {
            throw new RuntimeException("not support type: " + functionName + ", " + value);
        }
        return (Number) value;
    }

    private boolean toBoolean(Object value) {
        if (!(value instanceof Boolean)) {
            throw new RuntimeException("not boolean: " + functionName + ", " + value);
        }
        return (Boolean) value;
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    /**
     * 整数结果返回 int，放不下时返回 long，与运算符节点一致。
     */
    private static Object narrow(double value) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return (int) value;
        }
        return (long) value;
    }
}
