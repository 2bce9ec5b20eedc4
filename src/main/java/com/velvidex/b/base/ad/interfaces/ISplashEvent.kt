package com.velvidex.b.base.ad.interfaces

/**
 * 开屏广告事件：关闭与点击
 */
interface ISplashEvent {
    fun dismiss()

    fun click()
}
