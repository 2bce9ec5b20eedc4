package com.elravo.sdk.business.ruleengine;

/**
 * Receives the evaluateAsync result; evaluateHeightModelAsync also passes -1 when no rule ran.
 */
public interface ResultCallback {

    /**
     * 规则引擎异步执行结果回调
     *
     * @param result 执行结果
     */
    void onResult(Object result);
}
