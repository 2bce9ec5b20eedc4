/*
 * Base for ad renderers: subclasses override renderAd to draw a CAdData into a container, then
 * call the invoke methods to fire the registered click and render callbacks. The setters return
 * this so they can be chained. When a callback is unset, its invoke method does nothing.
 */
package com.velvidex.b.base.ad.type

import android.app.Activity
import android.view.ViewGroup
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.utils.Call

abstract class IAdDelegate {
    private var adClickCallback: Call? = null
    private var renderImageCall: Call? = null

    open fun renderAd(cAdData: CAdData<Any>?, baseActivity: Activity, viewGroup: ViewGroup) {}

    fun invokeAdClickCall() {
        adClickCallback?.back()
    }

    fun invokeRenderImageCall() {
        renderImageCall?.back()
    }

    fun setAdClickCallback(adClickCallback: Call?): IAdDelegate {
        this.adClickCallback = adClickCallback
        return this
    }

    fun setRenderImageCallback(renderImageCall: Call?): IAdDelegate {
        this.renderImageCall = renderImageCall
        return this
    }

}
