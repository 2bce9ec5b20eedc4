package com.velvidex.b.base.ad.base

import com.meltezo.adsdkgroup.callback.SplashAdListener
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * Turns splash SDK events into ISplashEvent calls. Time over, skip and error all lead to the same
 * dismiss().
 */
class SplashAdEventListener(private val splash: G15710AdSplash, private val cAdSplashData: CAdSplashData<*>) : SplashAdListener {

    override fun onAdTimeOver() {
        MStatNew.hitAdLoadStep("onAdTimeOver")
        splash.iSplashEvent?.dismiss()
    }

    /**
     * The exposure statistic uses the same step numbering as the load path: 3 means splash and 4
     * means shown.
     */
    override fun onAdShow() = MStatNew.hitAdLoadStatistics(3, 4, "${cAdSplashData.adType}")

    override fun onAdSkip() {
        MStatNew.hitAdLoadStep("onAdSkip")
        splash.iSplashEvent?.dismiss()
    }

    /**
     * The error text is added to the logged step so failures can be told apart, but it is not
     * passed to iSplashEvent.
     */
    override fun onError(message: String) {
        MStatNew.hitAdLoadStep("onError $message")
        splash.iSplashEvent?.dismiss()
    }

    override fun onAdClicked() {
        MStatNew.hitAdLoadStep("onAdClicked")
        splash.iSplashEvent?.click()
    }
}
