/*
 * Base for the ad renderers. A caller chains the setters to register callbacks, then calls
 * renderAd, which subclasses override to fill the parent view. Subclasses report a shown image
 * through invokeRenderImageCall, and onDestroy is their teardown hook.
 */
package com.velvidex.b.base.ad.base.g5.type

import android.app.Activity
import android.view.ViewGroup
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.utils.Call

/**
 * 呈现广告
 */
abstract class IAdDelegate {

    private var adClickCallback: Call? = null
    private var renderImageCall: Call? = null

    /**
     * Does nothing when no render callback has been set.
     */
    fun invokeRenderImageCall() {
        if (renderImageCall != null) {
            renderImageCall?.run { back() }
        }
    }

    /**
     * Both setters return this so they can be chained before renderAd.
     */
    fun setAdClickCallback(callback: Call?): IAdDelegate {
        adClickCallback = callback
        return this
    }
    fun setRenderImageCallback(callback: Call?): IAdDelegate {
        renderImageCall = callback
        return this
    }

    open fun renderAd(adData: CAdData<*>?, activity: Activity, parent: ViewGroup?) {

    }

    open fun onDestroy() {
    }
}
