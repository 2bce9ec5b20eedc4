package com.elravo.api;

/**
 * 接入方提供的公共参数。
 */
public interface IAdCommonParamProvider {

    enum AppCommonParamsMethod {
        GET_UC_USER_TAG
    }

    enum AppCommonParamsKey {
        UC_USER_TAG,
        UC_USER_LEVEL
    }

    Object getAppCommonParams(String key);

    Object setAppCommonParams(AppCommonParamsMethod method, Object param);
}
