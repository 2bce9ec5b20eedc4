package com.elravo.api;

/**
 * 额外点击区域服务。
 */
public interface ISdkExTouchAreaService {
}
