/*
 * Groups integer codes for ad kinds and ad load or show steps; AdVideo passes them to
 * MStatNew.hitAdLoadStatistics.
 */
package com.velvidex.b.base.ad

object MAdCode {
    object AdType {
        // 视频广告
        const val AWARD_VIDEO = 1

        // 插屏广告
        const val INSERT = 2

        // 开屏广告
        const val SPLASH = 3
    }


    /**
     * The numbers do not follow time order: LOAD_FAIL is 5, although a failure happens before any
     * showing.
     */
    object AdStep {
        // js 开始请求广告
        const val JS_AD_START = 0
        // 开始请求广告
        const val LOAD_START = 1

        // 请求成功
        const val LOAD_SUCCESS = 2

        // 广告开始展示
        const val SHOW_START = 3

        // 广告展示成功
        const val SHOW_SUCCESS = 4

        // 请求失败
        const val LOAD_FAIL = 5
    }

}
