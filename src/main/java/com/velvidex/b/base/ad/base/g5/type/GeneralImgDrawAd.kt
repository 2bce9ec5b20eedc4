/*
 * Shows a draw-style ad: after the base call it makes the parent visible, has the ad data render
 * itself into that parent, then fires the render-image callback right away.
 */
package com.velvidex.b.base.ad.base.g5.type

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltezo.adsdkgroup.model.CAdData

/**
 * 呈现Draw广告
 */
class GeneralImgDrawAd: IAdDelegate(){

    override fun renderAd(adData: CAdData<*>?, activity: Activity, parent: ViewGroup?) {
        super.renderAd(adData, activity, parent)
        parent?.run { visibility = View.VISIBLE }
        adData?.renderDraw(parent)

        invokeRenderImageCall()
    }
}
