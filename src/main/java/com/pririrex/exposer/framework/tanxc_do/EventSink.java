/*
 * Declares an event sink taking type, subtype and error code, optionally an ad id and JSON.
 */
package com.pririrex.exposer.framework.tanxc_do;

/**
 * 事件监控接口
 */
public interface EventSink {

    void send(String type, String subType, String errorCode);
    void send(String type, String subType, String errorCode, String adId,String tanxcJson);


}
