/*
 * Groups the string constants that name the rule language's operators, control keywords,
 * declaration keywords and builtin functions. The nested annotation types serve only as
 * namespaces: their fields are implicitly public static final strings, and SOURCE retention keeps
 * the annotations themselves out of the class files. ControlNode and DeclarationNode switch
 * directly on the ControlKeywords and DeclarationKeywords constants. OperatorNode switches on
 * literal strings equal to the OperatorSymbols values, so any change here must be matched there.
 */
package com.elravo.sdk.ruleengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 规则语法，描述规则表达式中的语法元素
 */
class RuleSyntax {
    /**
     * 运算符集合
     * 定义规则中所有可用的运算符类型，包括算术运算符和比较运算符
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatorSymbols {

        /**
         * OperatorNode repeats these strings as literals, so the two sets must be kept in step by
         * hand.
         */
        String PLUS = "+";
        String MINUS = "-";
        String TIMES = "*";
        String DIVIDE = "/";
        /**
         * Floor division rounds the quotient toward negative infinity, so -7 // 2 is -4.
         */
        String FLOOR_DIVIDE = "//";
        String GREATER = ">";
        String LESS = "<";
        /**
         * >= and <= are evaluated as the negation of < and >.
         */
        String GREATER_EQUAL = ">=";
        String LESS_EQUAL = "<=";
        /**
         * Equality accepts two strings or two numbers; any other pairing throws.
         */
        String EQUAL = "=";
        String NOT_EQUAL = "!=";
    }

    /**
     * 控制流关键字
     * 定义条件分支和执行流程控制的关键字
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControlKeywords {
        /**
         * begin runs its children in order and yields the value of the last one.
         */
        String BEGIN = "begin";
        /**
         * if takes a condition and one or two branches, and yields null when the condition is
         * false and there is no second branch.
         */
        String IF = "if";
        /**
         * cond takes clauses of a test and a result, and yields the first result whose test is
         * true, or null.
         */
        String COND = "cond";
    }

    /**
     * 声明关键字
     * 定义变量、函数和 lambda 表达式声明的关键字
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeclarationKeywords {
        /**
         * var binds the value of its second argument, in the enclosing scope, under the raw
         * identifier text of its first argument.
         */
        String VAR = "var";
        /**
         * def stores everything after the name as a function body: the parameter list first, then
         * the expressions.
         */
        String DEF = "def";
        String LAMBDA = "lambda";
    }

    /**
     * 内置函数名集合
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuiltinFunctionNames {
        /**
         * ListNode checks def-bound names before builtins, so a def whose name equals one of these
         * strings hides the builtin within its scope.
         */
        String QUOTE = "quote";
        String HOUR = "hour";
        String STRIP = "strip";
        // 判断是否是列表
        String LIST_PREDICATE = "list?";
        // 判断是否是字符串
        String STR_PREDICATE = "str?";
        // 判断是否是数字
        String NUMBER_PREDICATE = "number?";
        // 是否是bool
        String BOOL_PREDICATE = "bool?";
        // 是否是null
        String NULL_PREDICATE = "null?";
        // 是否是字典
        String DICT_PREDICATE = "dict?";
        // 随机数
        String RAND = "rand";

        // 字符串转大写，upper("aa") => AA
        String UPPER = "upper";
        // 字符串转小写
        String LOWER = "lower";
        // 字符串连接
        String JOIN = "join";
        // 字符串替换
        String REPLACE = "replace";
        // 字符串分割
        String SPLIT = "split";
        String SQLITE_QUERY = "sqlite_query";
        String EXTEND = "extend";
        String EXP = "exp";
        String NTH = "nth";
        // 判断字符串中是否包含某个子字符串
        String STR_CONTAINS = "str_contains";
        // 判断列表中是否包含某元素, list_contains(['a','b','c'], 'b')
        String LIST_CONTAINS = "list_contains";
        // 进行sigmoid
        String SIGMOID = "sigmoid";
        // 转成int
        String INT = "int";
        String FLOAT = "float";
        String STR = "str";

        String SDK_QUERY = "sdk_query";

        // 数学函数
        // 加法函数
        String ADD = "add";
        // 减法函数
        String SUB = "sub";
        // 乘法函数
        String MUL = "mul";
        // 求最大值
        String MAX = "max";
        // 求最小值
        String MIN = "min";
        // 长度
        String LENGTH = "length";
        // 四舍五入
        String ROUND = "round";
        // 计算两个数字之间的余数
        String MOD = "mod";
        // 计算给定数字的平方根
        String SQRT = "sqrt";
        // 计算给定数字的对数
        String LOG = "log";
        // 返回给定数字的绝对值
        String ABS = "abs";
        // 向上取整，将数字向上舍入到最接近的整数
        String CEIL = "ceil";
        // 向下取整，将数字向下舍入到最接近的整数
        String FLOOR = "floor";
        // 返回一个数字的指定次幂
        String POW = "pow";

        // 列表相关功能
        String FIRST = "first";
        String REST = "rest";
        //  创建列表, list(1,2,3)
        String LIST = "list";

        // 字典相关
        String DICT = "dict";
        String IS_EMPTY = "empty?";
        String HAS_KEY = "has_key";
        String GET_KEY = "get_key";

        // 列表求和函数
        String SUM = "sum";
        // 列表字符串拼接
        String CONCAT = "concat";
        // 列表，向列表尾部增加元素
        String APPEND = "append";
        // json相关
        String JSON_DUMPS = "json_dumps";
        String JSON_LOADS = "json_loads";

        // 除法
        String TRUEDIV = "truediv";
        String FLOORDIV = "floordiv";

        // 比较
        // 大于
        String GT = "gt";
        // 小于
        String LT = "lt";
        // 等于
        String EQ = "eq";
        // 不等于
        String NE = "ne";
        // 大于等于
        String GE = "ge";
        // 小于等于
        String LE = "le";

        // 逻辑与
        String AND = "and";
        // 逻辑或
        String OR = "or";
        // 逻辑非
        String NOT = "not";

        String F_STRING = "f-string";
    }
}
