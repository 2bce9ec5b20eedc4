package com.velvidex.b.base.ad.group

/**
 * G1710 桥接使用的广告展示策略
 */
interface IAdShow {
    fun showScreenAds(json: String)

    fun showVideoAD(json: String)
}
