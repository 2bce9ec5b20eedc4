/*
 * Holds the string keys used to read and write values in MStore. ChannelUtils reads
 * KEY_DEBUG_CHANNEL_SET, and any non-blank value stored there takes the place of every other
 * channel source. The keys grouped under debug are settings that override normal behavior.
 */
package com.velvidex.base.business.store

object MStoreKey {

    /**
     * 首次打开apk
     */
    const val APP_FIRST_OPEN = "app_first_open"

    //////////////////// debug ////////////////////
    const val KEY_HOST_SUFFIX = "key_host_suffix" //主机
    const val KEY_DEBUG_LOG_SWITCH = "key_debug_log_switch" //日志
    const val KEY_DEBUG_NET_SWITCH = "key_debug_net_switch" //网络
    const val KEY_DEBUG_AD_SKIP = "key_debug_ad_skip" //广告越过
    const val KEY_DEBUG_AD_SKIP_ECPM = "key_debug_ad_skip_ecpm" //广告越过ecpm对比
    const val KEY_AD_INSERT_SKIP_NUM = "key_ad_insert_skip_num" //广告插屏越过缓存前几次
    const val KEY_DEBUG_SHOW_MANUAL_SWITCH = "key_debug_show_manual_switch" //手动型开关打开
    const val KEY_DEBUG_CHANNEL_SET = "key_debug_channel_set" //渠道设定
    const val KEY_DEBUG_APP_VERSION_NAME = "key_debug_app_version_name" //app版本名设定
    const val KEY_DEBUG_APP_VERSION_CODE = "key_debug_app_version_code" //app版本编号设定

    /**
     * 打开app次数
     */
    const val KEY_OPEN_APP_TIMES = "key_open_app_times"

    /**
     * true - 已提示过实名认证
     */
    const val KEY_HAS_SHOW_REAL_NAME_TOAST = "has_show_real_name_toast"

}
