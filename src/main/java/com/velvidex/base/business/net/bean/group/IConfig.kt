package com.velvidex.base.business.net.bean.group

/**
 * 各分组的配置接口数据，统一转换为 CommonConfig
 */
interface IConfig {
    fun convert2CommonConfig(): CommonConfig
}
