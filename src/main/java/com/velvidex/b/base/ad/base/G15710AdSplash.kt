/*
 * Loads a splash ad through SdkAdLoader for an activity held by weak reference, records each step
 * with MStatNew and, once loaded, renders the ad into the stored ViewGroup. An instance is built
 * with with(), given optional successCall and errorCall handlers, then started with load(). The
 * handler fields are read only when the SDK answers, so a handler set after that answer is never
 * called. On load, a SplashAdEventListener is attached that forwards dismiss and click events to
 * iSplashEvent.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.view.ViewGroup
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.meltezo.adsdkgroup.utils.DCall
import com.velvidex.b.base.ad.MAdCode
import com.velvidex.b.base.ad.interfaces.ISplashEvent
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference

class G15710AdSplash {
    private var errorCall: DCall<String>? = null
    private var successCall: DCall<CAdSplashData<*>>? = null

    private var mPage: String? = null
    private var mActivity: WeakReference<Activity>? = null
    private var mViewGroup: ViewGroup? = null
    private var mAdPosition: Int = 0
    private var mPosId = 0
    var iSplashEvent: ISplashEvent? = null

    private var mCadData: CAdSplashData<*>? = null

    fun load(): G15710AdSplash {
        // If the activity has been collected, the method returns without recording statistics or
        // sending a request, so neither handler fires.
        if (null == mActivity?.get()) return this

        MStatNew.hitAdLoadStatistics(MAdCode.AdType.SPLASH, MAdCode.AdStep.LOAD_START, "AdSplash")

        SdkAdLoader.loadSplash(mActivity?.get(),
                mPosId,
                false,
                mPage,
                mAdPosition,
                object : AdCallBack<CAdSplashData<*>> {
                    override fun onAdLoad(cAdSplashData: CAdSplashData<*>) {
                        MStatNew.hitAdLoadStatistics(MAdCode.AdType.SPLASH, MAdCode.AdStep.LOAD_SUCCESS,
                                "${cAdSplashData.adType}")
                        mCadData = cAdSplashData
                        successCall?.back(cAdSplashData)
                        // The listener is attached before renderSplash so that events raised once
                        // rendering starts can reach it.
                        cAdSplashData.splashAdListener = SplashAdEventListener(this@G15710AdSplash, cAdSplashData)
                        // The activity is checked again because it may have been collected while
                        // the request was pending. In that case successCall has already fired but
                        // nothing is rendered.
                        if (null != mActivity?.get()) {
                            MStatNew.hitAdLoadStatistics(MAdCode.AdType.SPLASH, MAdCode.AdStep.SHOW_START)
                            cAdSplashData.renderSplash(this@G15710AdSplash.mActivity?.get(),
                                    this@G15710AdSplash.mViewGroup)
                        }
                    }

                    // The failure message is recorded and then passed unchanged to errorCall.
                    override fun onAdFail(message: String) {
                        MStatNew.hitAdLoadStatistics(MAdCode.AdType.SPLASH, MAdCode.AdStep.LOAD_FAIL, message)
                        errorCall?.back(message)
                    }
                })
        return this
    }

    fun successCall(successCall: DCall<CAdSplashData<*>>): G15710AdSplash {
        this.successCall = successCall
        return this
    }

    fun errorCall(errorCall: DCall<String>): G15710AdSplash {
        this.errorCall = errorCall
        return this
    }

    companion object {
        /**
         * Only the activity is held weakly. The view group, page, position and ids are stored as
         * given, and no request is sent until load() is called.
         */
        fun with(activity: Activity,
                 page: String?,
                 adPosition: Int,
                 viewGroup: ViewGroup?,
                 posId: Int,
                 iSplashEvent: ISplashEvent?): G15710AdSplash {
            val mActivity = WeakReference(activity)
            return G15710AdSplash().apply {
                this.mActivity = mActivity
                this.mPage = page
                this.mAdPosition = adPosition
                this.mViewGroup = viewGroup
                this.mPosId = posId
                this.iSplashEvent = iSplashEvent
            }
        }

    }
}
