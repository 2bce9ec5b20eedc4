/*
 * Relays splash ad SDK events to the owning G15710AdSplash's iSplashEvent and logs each one with
 * MStatNew. Time-over, skip and error all call dismiss(), a click calls click(), and show only
 * records SHOW_SUCCESS with the ad type. iSplashEvent is read per event, so if it is null the call
 * is dropped.
 */
package com.velvidex.b.base.ad.base

import com.meltezo.adsdkgroup.callback.SplashAdListener
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.velvidex.b.base.ad.MAdCode
import com.velvidex.base.library.tool.stat.MStatNew

class SplashAdEventListener(private val splash: G15710AdSplash, private val cAdSplashData: CAdSplashData<*>) : SplashAdListener {

    override fun onAdTimeOver() {
        MStatNew.hitAdLoadStep("onAdTimeOver")
        splash.iSplashEvent?.dismiss()
    }

    override fun onAdShow() = MStatNew.hitAdLoadStatistics(
        MAdCode.AdType.SPLASH, MAdCode.AdStep.SHOW_SUCCESS, "${cAdSplashData.adType}"
    )

    override fun onAdSkip() {
        MStatNew.hitAdLoadStep("onAdSkip")
        splash.iSplashEvent?.dismiss()
    }

    override fun onError(message: String) {
        // The SDK's message is appended to the step name, so a message of "timeout" is logged as
        // "onError timeout".
        MStatNew.hitAdLoadStep("onError $message")
        splash.iSplashEvent?.dismiss()
    }

    override fun onAdClicked() {
        MStatNew.hitAdLoadStep("onAdClicked")
        splash.iSplashEvent?.click()
    }
}
