package com.elravo.api;

/**
 * 接入方的应用状态助手：接收竞价明细。
 */
public interface IAppStateHelper {
    void notifyBidDetail(Object bidDetail);
}
