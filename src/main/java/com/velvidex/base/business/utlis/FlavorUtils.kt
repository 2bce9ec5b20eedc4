/*
 * Identifies the running build flavor by comparing BaseApp.appInfo.flavor() with fixed names. Each
 * comparison is exact and case-sensitive.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

object FlavorUtils {

    /**
     * ###### clip包
     */
    fun isClipApp(): Boolean = BaseApp.appInfo.flavor() == "clip"

    /**
     * ###### 投放包
     */
    fun isTouFangApp(): Boolean = BaseApp.appInfo.flavor() == "toufang"

    /**
     * ###### 应用市场包
     */
    fun isMarketApp(): Boolean = BaseApp.appInfo.flavor() == "market"

    /**
     * ###### 应用市场包（除oppo渠道）
     */
    fun isMarketAppNonOppo(): Boolean =
        isMarketApp() && ChannelUtils.getChannel()
            .lowercase().run {
                // The channel is lowercased first, so any channel containing "oppo" in any case
                // counts as excluded.
                !this.contains("oppo")
            }

    /**
     * ###### 审核包
     */
    fun isShenHeApp(): Boolean = BaseApp.appInfo.flavor() == "shenhe"

}
