/*
 * Renders a template ad into a container and forwards its show and click events to the callbacks
 * held by IAdDelegate.
 */
package com.velvidex.b.base.ad.type

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.utils.Ui

class TemplateTypeAd: IAdDelegate() {
    override fun renderAd(cAdData: CAdData<Any>?, baseActivity: Activity, viewGroup: ViewGroup) {
        // Rendering is skipped when there is no ad data or the activity is already destroyed, so
        // nothing is drawn into a dead screen.
        if ((cAdData != null) && !(baseActivity.isDestroyed)) {
            Ui.show(viewGroup)
            cAdData.renderTemplate(viewGroup)
            // The listener is set after renderTemplate. Only onAdShow and onAdClick are forwarded;
            // all other events are ignored.
            cAdData.adEventListener = object : AdEventListener {
                override fun onAdShow() {
                    invokeRenderImageCall()
                }

                override fun onAdClick(view: View?) {
                    invokeAdClickCall()
                }

                override fun onADStatusChanged() {
                }

                override fun onAdClose() {
                }

                override fun onAdSkip() {
                }

                override fun onAdTick(l: Long) {
                }

                override fun timeOver() {
                }

                override fun onAdCreativeClick() {
                }

                override fun onApiClose() {
                }

                override fun onRenderFail() {
                }
            }

        }

    }

}
