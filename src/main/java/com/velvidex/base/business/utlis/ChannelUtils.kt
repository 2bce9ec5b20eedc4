/*
 * Works out the installed package's distribution channel and answers per-market questions from it.
 * getChannel tries a debug override in MStore first, then three ad SDK readers, then Walle. It
 * returns the first non-blank value, or a fixed default if none is found. Nothing is cached, so
 * every isMarket* check repeats the whole lookup.
 */
package com.velvidex.base.business.utlis

import android.content.Context

import com.bytedance.hume.readapk.HumeSDK
import com.kwai.monitor.payload.TurboHelper
import com.leon.channel.reader.ChannelReader
import com.meituan.android.walle.WalleChannelReader
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore

import java.io.File

/**
 * 渠道相关
 */
object ChannelUtils {

    private fun getGDTChannel(context: Context): String {
        var jarFile: String? = null
        var channel = ""
        try {
            // A null applicationInfo returns an empty string at once. An exception while reading
            // sourceDir is printed and leaves jarFile null, which also ends in an empty result.
            val applicationInfo = context.applicationInfo ?: return ""
            jarFile = applicationInfo.sourceDir
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (jarFile != null && "" != jarFile) {
            val file = File(jarFile)
            // The V2 read runs first; the V1 read runs only when V2 returns null. If both return
            // null, the channel stays empty.
            val result = ChannelReader.getChannelByV2(file) ?: //V2读不到时读V1
            ChannelReader.getChannelByV1(file)
            if (result != null) {
                channel = result
            }
        }
        return channel
    }

    fun getChannel(): String {
        val debugChannel = MStore.getString(MStoreKey.KEY_DEBUG_CHANNEL_SET)
        if (debugChannel.isNotBlank()) return debugChannel

        var channel: String?

        //快手推广的渠道
        channel = TurboHelper.getChannel(BaseApp.instance).orEmpty()
        if (channel.isNotBlank()) return channel

        //广点通推广的渠道
        channel = getGDTChannel(BaseApp.instance)
        if (channel.isNotBlank()) return channel

        //头条推广的渠道
        channel = HumeSDK.getChannel(BaseApp.instance).orEmpty()
        if (channel.isNotBlank()) return channel

        //walle渠道
        channel = WalleChannelReader.getChannel(BaseApp.instance, "").orEmpty()
        if (channel.isNotBlank()) return channel

        //默认渠道
        return "ALIYUN_MAN_CHANNEL"
    }

    fun getMarketChannel(): String {
        // Each isMarket* check is false outside the market flavor, so other builds always get the
        // default. Checks stop at the first match: a channel matching several substrings gets the
        // earliest name in this order.
        return when {
            isMarketHuaWei() -> "huawei"
            isMarketHonor() -> "honor"
            isMarketViVo() -> "vivo"
            isMarketXiaomi() -> "xiaomi"
            else -> "ALIYUN_MAN_CHANNEL"
        }
    }

    /**
     * 是否市场应用包的荣耀渠道
     */
    fun isMarketHonor(): Boolean =
        FlavorUtils.isMarketApp() && getChannel().lowercase().contains("honor")

    /**
     * 是否市场应用包的华为渠道
     */
    fun isMarketHuaWei(): Boolean =
        FlavorUtils.isMarketApp() && getChannel().lowercase().contains("huawei")

    /**
     * 是否市场应用包的oppo渠道
     */
    fun isMarketOppo(): Boolean =
        FlavorUtils.isMarketApp() && getChannel().lowercase().contains("oppo")

    /**
     * 是否市场应用包的vivo渠道
     */
    fun isMarketViVo(): Boolean =
        FlavorUtils.isMarketApp() && getChannel().lowercase().contains("vivo")

    /**
     * 是否市场应用包的小米渠道
     */
    fun isMarketXiaomi(): Boolean =
        FlavorUtils.isMarketApp() && getChannel().lowercase().contains("mi")

}
