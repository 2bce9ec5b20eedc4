/*
 * Requests an insert ad sized from the screen width, records each step with MStatNew and renders
 * it on the stored activity. A caller chains with(), then sets whichever handlers it needs, then
 * calls load(). Later it can call resume() or destroy() on the loaded ad. The handler fields
 * dislikeListener, exposureCall and clickClose are internal so that InsertAdEventListener and
 * InsertAdDislikeListener can read them when each event arrives. Because of that, those listeners
 * forward to whichever handler is set at that moment.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.DislikeListener
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.utils.DCall
import com.meltezo.adsdkgroup.utils.Ui
import com.velvidex.b.base.ad.MAdCode
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference

class G1710AdInsert {

    private var activity: Activity? = null

    private var mPage: String? = null
    private var mCadData: CAdData<*>? = null
    private var errorCall: DCall<String>? = null
    private var successCall: DCall<CAdData<*>>? = null

    private var mAdPosition: Int = 0
    private var mPosId: Int = 0
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    internal var dislikeListener: DislikeListener? = null
    internal var exposureCall: DCall<Boolean>? = null
    internal var clickClose: DCall<Boolean>? = null

    fun load(): G1710AdInsert {
        // Ad width is the screen width in dp minus a 60dp margin, height keeps a 2:3 ratio
        val adWidth = Ui.px2dip(Ui.getScreenWidth()) - 60
        // As an example, a 360dp screen gives adWidth 300 and adHeight 450. Integer division
        // truncates odd widths, so 301 gives 451.
        val adHeight = adWidth * 3 / 2
        val settings = BaseAdRequestConfig.Builder()
                .setRequestPosId(mPosId)
                .setGoldPostion(false)
                .setAdPage(mPage)
                .setAdWidth(adWidth)
                .setAdHeight(adHeight)
                .setPosition(mAdPosition)
                .build()
        MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT, MAdCode.AdStep.LOAD_START, "AdScreen")
        SdkAdLoader.loadInsertAd(activity,
                settings,
                object : AdCallBack<CAdData<*>> {
                    override fun onAdLoad(cAdData: CAdData<*>?) {
                        MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT, MAdCode.AdStep.LOAD_SUCCESS,
                                "${cAdData?.adType}")
                        // A null result is still recorded as LOAD_SUCCESS, but after that neither
                        // successCall nor errorCall runs and nothing is rendered.
                        cAdData ?: return
                        // successCall runs before mCadData is assigned. If the handler calls
                        // resume() or destroy() here, those methods act on the previous ad, or do
                        // nothing on the first load.
                        successCall?.back(cAdData)
                        this@G1710AdInsert.mCadData = cAdData
                        MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT, MAdCode.AdStep.SHOW_START)
                        // The event listener is attached before renderScreen, but the dislike
                        // listener is attached only after rendering.
                        cAdData.adEventListener = InsertAdEventListener(this@G1710AdInsert, cAdData)
                        MStatNew.hitAdLoadStep("loadInsertAd onAdShow start")
                        cAdData.renderScreen(this@G1710AdInsert.activity)
                        cAdData.dislikeListener = InsertAdDislikeListener(this@G1710AdInsert)
                    }

                    override fun onAdFail(fail: String) {
                        MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT, MAdCode.AdStep.LOAD_FAIL, fail)
                        errorCall?.back(fail)
                    }
                })
        return this
    }

    fun successCall(successCall: DCall<CAdData<*>>): G1710AdInsert {
        this.successCall = successCall
        return this
    }

    fun dislikeListener(dislikeListener: DislikeListener): G1710AdInsert {
        this.dislikeListener = dislikeListener
        return this
    }

    fun exposureCall(exposureCall: DCall<Boolean>): G1710AdInsert {
        this.exposureCall = exposureCall
        return this
    }

    fun setClickClose(clickClose: DCall<Boolean>): G1710AdInsert {
        this.clickClose = clickClose
        return this
    }

    fun errorCall(errorCall: DCall<String>): G1710AdInsert {
        this.errorCall = errorCall
        return this
    }

    /**
     * This does nothing until an ad with a non-null adEntity has been loaded. resume() follows the
     * same rule.
     */
    fun destroy() {
        if (mCadData?.adEntity == null) {
            return
        }
        mCadData?.destroy()
    }

    fun resume() {
        if (mCadData?.adEntity == null) {
            return
        }
        mCadData?.resume()
    }

    companion object {

        @JvmStatic
        fun with(fragment: Activity, page: String?, adPosition: Int, posId: Int, width: Int, height: Int): G1710AdInsert {
            return G1710AdInsert().apply {
                activity = WeakReference(fragment).get()
                mPage = page
                mAdPosition = adPosition
                mPosId = posId
                mWidth = width
                mHeight = height
            }
        }
    }
}
