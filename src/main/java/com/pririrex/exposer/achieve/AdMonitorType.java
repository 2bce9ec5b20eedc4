package com.pririrex.exposer.achieve;

/**
 * 监测链接类型
 */
public enum AdMonitorType {
    EXPOSE,
    CLICK
}
