/*
 * Settings for a rotation trigger: an axis type code and a threshold in degrees.
 */
package com.elravo.sdk.business.sensor;

/**
 * 旋转触发参数：类型与角度阈值
 */
public class SensorParams {

    public int threshold;
    public int type;
}
