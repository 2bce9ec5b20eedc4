/*
 * Abstract callback taking an ecpm, with an optional ad id, SDK version and hid.
 */
package com.velvidex.b.base.ad.interfaces

abstract class IRewardVideo {
    abstract fun videoComplete(ecpm: Int, adid:Int = 0, sdkVersion:String="",hid:String="")
}
