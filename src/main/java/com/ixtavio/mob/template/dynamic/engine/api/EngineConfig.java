package com.ixtavio.mob.template.dynamic.engine.api;

/**
 * 引擎配置信息实体类
 */
public class EngineConfig {
}
