/*
 * Receives SDK events for one insert ad and its G1710AdInsert. Close and show are forwarded to the
 * insert's clickClose and exposureCall handlers, which are read when the event arrives. Show also
 * records SHOW_SUCCESS with the ad type. Every other event only logs its name as a step, so
 * onAdTick drops its time value.
 */
package com.velvidex.b.base.ad.base

import android.view.View
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.model.CAdData
import com.velvidex.b.base.ad.MAdCode
import com.velvidex.base.library.tool.stat.MStatNew

class InsertAdEventListener(private val insert: G1710AdInsert, private val cAdData: CAdData<*>) : AdEventListener {
    override fun onAdClose() {
        MStatNew.hitAdLoadStep("onAdClose")
        // The value is always true. The handler is skipped if none is set.
        insert.clickClose?.back(true)
    }

    override fun onAdSkip() = MStatNew.hitAdLoadStep("onAdSkip")


    /**
     * exposureCall runs before the statistic is recorded.
     */
    override fun onAdShow() {
        insert.exposureCall?.back(true)
        MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT, MAdCode.AdStep.SHOW_SUCCESS, "${cAdData.adType}")
    }

    override fun onAdClick(view: View?) = MStatNew.hitAdLoadStep("onAdClick")

    override fun onAdCreativeClick() = MStatNew.hitAdLoadStep("onAdCreativeClick")

    override fun onADStatusChanged() = MStatNew.hitAdLoadStep("onADStatusChanged")

    override fun timeOver() = MStatNew.hitAdLoadStep("timeOver")

    override fun onAdTick(time: Long) = MStatNew.hitAdLoadStep("onAdTick")

    /**
     * A render failure is only logged. It reaches neither errorCall nor clickClose.
     */
    override fun onRenderFail() = MStatNew.hitAdLoadStep("onRenderFail")

    override fun onApiClose() = MStatNew.hitAdLoadStep("onApiClose")
}
