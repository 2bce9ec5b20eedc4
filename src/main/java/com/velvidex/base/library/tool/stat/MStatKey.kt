package com.velvidex.base.library.tool.stat

/**
 * Property names inside each event's JSON; the server reads fields by these exact strings, so
 * values must not change.
 */
object MStatKey {
    /**
     * 当前操作的名称
     * @category 通用参数
     */
    const val adAction = "ad_action"

    /**
     * 当前元素的名称
     * @category 通用参数
     */
    const val elementName = "element_name"

    /**
     * 当前页面的名称
     * @category 通用参数
     */
    const val elementPage = "element_page"

    /**
     * 当前页面的路径
     * @category 通用参数
     */
    const val elementUri = "element_uri"

    /**
     * 当前实验
     * @category 通用参数
     */
    const val minus = "minus"

    /**
     * 当前页面的名称
     * @category 通用参数
     */
    const val pageName = "page_name"

    /**
     * 来源
     * @category 通用参数
     */
    const val source = "source"

    /**
     * 用户ID
     * @category 通用参数
     */
    const val userId = "userId"

    /**
     * 当前APP的appId
     * @category 通用参数
     */
    const val appId = "appId"

    /**
     * 客户端时间戳（按服务器时间校准）
     * @category 通用参数
     */
    const val timestampClient = "timestampClient"

    /**
     * 渠道数据，用于描述当前推广渠道
     * @category 通用参数
     */
    const val channel = "channel"

    /**
     * 当前APP所属的包
     * @category 通用参数
     */
    const val product = "product"

    /**
     * 当前用户的设备OAID
     * @category 通用参数
     */
    const val oaid = "oaid"

    /**
     * 当前操作系统版本
     * @category 通用参数
     */
    const val os = "os"

    /**
     * 当前App的版本
     * @category 通用参数
     */
    const val appVersion = "app_version"

    /**
     * 当前SDK的版本
     * @category 通用参数
     */
    const val sdkVersion = "sdk_version"

    /**
     * 当前手机的androidId
     * @category 通用参数
     */
    const val androidId = "android_id"

    /**
     * 当前手机的型号
     * @category 通用参数
     */
    const val model = "model"

    /**
     * Meaning of extend1 to extend6 depends on the event; see the notes in MStatEvent.
     */
    const val extend1 = "extend1"
    const val extend2 = "extend2"
    const val extend3 = "extend3"
    const val extend4 = "extend4"
    const val extend5 = "extend5"
    const val extend6 = "extend6"

    /**
     * Reserved by MStat: extend7 holds the formatted server time and extend8 the launch trace id,
     * so callers must not put their own values here.
     */
    const val extend7 = "extend7"
    const val extend8 = "extend8"
}
