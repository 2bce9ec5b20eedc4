/*
 * Shows a template-rendered ad, image or video. It fires the render-image callback first, then
 * makes the parent visible and lets the ad data render its template into it.
 */
package com.velvidex.b.base.ad.base.g5.type

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltezo.adsdkgroup.model.CAdData

/**
 * 呈现模板渲染广告（图片、视频）
 */
class GeneralImgTempAd: IAdDelegate() {

    override fun renderAd(adData: CAdData<*>?, activity: Activity, parent: ViewGroup?) {
        super.renderAd(adData, activity, parent)

        invokeRenderImageCall()

        parent?.run { visibility = View.VISIBLE }

        adData?.renderTemplate(parent)
    }
}
