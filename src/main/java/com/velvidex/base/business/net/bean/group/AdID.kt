/*
 * Bundles three app id strings and seven integer ad position ids, each defaulting to a value read
 * from BaseApp.adInfo. Equality and hashing cover all ten fields, so two instances match only when
 * every id matches.
 */
package com.velvidex.base.business.net.bean.group

import com.velvidex.base.business.base.BaseApp

/**
 * Defaults are read anew on each construction, so an instance keeps the adInfo values from that
 * moment.
 */
data class AdID(
    // 头条、快手、广点通
    var ttAppId: String = BaseApp.adInfo.ttAppId(),
    var ksAppId: String = BaseApp.adInfo.ksAppId(),
    var gdtAppId: String = BaseApp.adInfo.gdtAppId(),

    var staticImage: Int = BaseApp.adInfo.adPosStaticImage(),
    var fixedImage: Int = BaseApp.adInfo.adPosFixedPosition(), // 定点id
    var rewardVideo: Int = BaseApp.adInfo.adPosRewardVideo(),
    var insert: Int = BaseApp.adInfo.adPosInsertScreen(),
    var banner: Int = BaseApp.adInfo.adPosBanner(),
    var fullVideo: Int = BaseApp.adInfo.adPosFullscreen(),
    var splash: Int = BaseApp.adInfo.adPosSplash()
) {
    /**
     * Folds fields in declaration order, multiplying the running hash by 31 before adding each
     * next hash.
     */
    override fun hashCode(): Int {
        var result = ttAppId.hashCode()
        result = 31 * result + ksAppId.hashCode()
        result = 31 * result + gdtAppId.hashCode()
        result = 31 * result + staticImage.hashCode()
        result = 31 * result + fixedImage.hashCode()
        result = 31 * result + rewardVideo.hashCode()
        result = 31 * result + insert.hashCode()
        result = 31 * result + banner.hashCode()
        result = 31 * result + fullVideo.hashCode()
        result = 31 * result + splash.hashCode()
        return result
    }
    /**
     * Checks fields in the same order as hashCode, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdID) return false
        if (ttAppId != other.ttAppId) return false
        if (ksAppId != other.ksAppId) return false
        if (gdtAppId != other.gdtAppId) return false
        if (staticImage != other.staticImage) return false
        if (fixedImage != other.fixedImage) return false
        if (rewardVideo != other.rewardVideo) return false
        if (insert != other.insert) return false
        if (banner != other.banner) return false
        if (fullVideo != other.fullVideo) return false
        if (splash != other.splash) return false
        return true
    }
}
