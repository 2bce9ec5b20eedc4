/*
 * Requests an insert ad from the SDK loader and binds it to a container view supplied by the
 * caller. Callers create an instance with with(), attach callbacks through the chained setters,
 * then call load(). Each load result is logged to statistics and passed to the success or error
 * callback and to renderAd. renderAd draws the ad and wires up the close, click, exposure,
 * download and dislike listeners. Callbacks are read only when results arrive, so set them before
 * load(); destroy() releases both the delegate and the loaded ad.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.callback.DislikeListener
import com.meltezo.adsdkgroup.callback.DownLoadListener
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.utils.Call
import com.meltezo.adsdkgroup.utils.DCall
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.ad.MAdCode
import com.velvidex.b.base.ad.base.g5.type.IAdDelegate
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MScreen
import com.velvidex.base.library.tool.stat.MStatNew

class G5AdInsert {
    private var mActivity: Activity? = null
    private var mViewGroup: ViewGroup? = null
    /**
     * Sent with the request, and compared in render against the configured static and fixed image
     * ids to choose the styling.
     */
    private var mPosId //请求广告的posId
            = 0
    private var mPage //当前页面的标记
            : String? = null
    private var mAdPosition //广告位所在的Position
            = 0
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Holds the last loaded ad; destroy() releases it. It is assigned on the loader's callback
     * thread, before the post to the UI thread.
     */
    var mCadData: CAdData<*>? = null

    /**
     * 广告投放
     */
    private var adDelegate: IAdDelegate? = null

    /**
     * 广告不喜欢监听
     */
    private var dislikeListener: DislikeListener? = null

    /**
     * 加载成功
     */
    private var successCall: DCall<CAdData<*>>? = null

    /**
     * 加载失败
     */
    private var errorCall: DCall<String?>? = null

    /**
     * 广告曝光监听
     */
    private var exposureCall: DCall<Boolean>? = null

    /**
     * 广告关闭回调
     */
    private var closeCall: Call? = null

    /**
     * 广告请求
     */
    fun load(): G5AdInsert {
        // While the lock is set, load() returns without requesting, so neither successCall nor
        // errorCall is ever called.
        if (AppCache.Lock.isLock) {
            return this
        }
        // Carries exactly the values from with(); an instance not built that way sends posId 0,
        // size 0×0 and null page and parent.
        val builder = BaseAdRequestConfig.Builder()
            .setRequestPosId(mPosId)
            .setGoldPostion(false)
            .setAdPage(mPage)
            .setAdWidth(mWidth)
            .setAdHeight(mHeight)
            .setPosition(mAdPosition)
            .setParentView(mViewGroup)

        MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT,
            MAdCode.AdStep.LOAD_START,
            "AdImage")

        // Load results may arrive off the main thread, so the success and error callbacks and the
        // rendering are posted through the activity. With no activity none of them runs.
        SdkAdLoader.loadInsertAd(mActivity, builder.build(), object : AdCallBack<CAdData<*>> {

            override fun onAdLoad(cAdData: CAdData<*>) {
                MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT,
                    MAdCode.AdStep.LOAD_SUCCESS,
                    "" + cAdData.adType)

                // Stored before the UI post, so destroy() can release the ad even when no activity
                // exists to render it.
                mCadData = cAdData

                mActivity?.runOnUiThread(java.lang.Runnable {
                    if (successCall != null) {
                        successCall!!.back(cAdData)
                    }
                    // The ad is bound to its views on the main thread, after the success callback.
                    renderAd(cAdData)
                })
            }

            override fun onAdFail(fail: String?) {
                MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT,
                    MAdCode.AdStep.LOAD_FAIL,
                    fail)

                mActivity?.runOnUiThread(java.lang.Runnable {
                    if (errorCall != null) {
                        errorCall!!.back(fail)
                    }
                })
            }
        })

        return this
    }

    /**
     * 绑定点击区域及广告事件监听
     */
    private fun renderAd(cAdData: CAdData<*>) {
        // Without a container nothing is bound: no listeners are registered, so exposureCall and
        // closeCall never fire for this ad.
        if (mViewGroup == null) return

        // The same list is passed as both view lists in registerClickView. It holds only the
        // ad_container view, or null when that id is absent.
        val clickView: MutableList<View?> = ArrayList<View?>()
        val verView = mViewGroup?.findViewById<View?>(R.id.ad_container);
        val closeView = mViewGroup?.findViewById<View?>(R.id.iv_close);
        // Tapping the close icon tears down the ad and hides the container, as a dislike does,
        // before telling the caller, so closeCall sees an ad that is already destroyed.
        closeView?.setOnClickListener(View.OnClickListener {
            destroy();
            mViewGroup?.visibility = View.GONE
            closeCall?.back()
        })
        clickView.add(verView);

        // 渲染广告素材
        when (cAdData.getRenderType()) {
            // Render types 1 to 3 go through a delegate chosen by AdManager. Any type outside 1 to
            // 4 draws nothing, but the listeners below are still registered.
            1, 2, 3 -> render(cAdData)
            4 -> {
                // When the app is in the background, a type-4 ad is skipped without any retry, yet
                // its listeners are still registered.
                if (BaseApp.isAppForeground) {
                    MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT,
                        MAdCode.AdStep.SHOW_START,
                        "renderScreen")
                    cAdData.renderScreen(mActivity)
                }
            }
        }

        // Registration runs after rendering, for every render type, so the ad's events reach the
        // listeners below.
        cAdData.registerClickView(mActivity, mViewGroup, clickView, clickView)
        cAdData.setAdEventListener(object : AdEventListener {
            override fun onAdShow() {
                if (exposureCall != null) {
                    exposureCall!!.back(true)
                }
                MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT,
                    MAdCode.AdStep.SHOW_SUCCESS,
                    "" + cAdData.adType)
                Log.d("adSdkDemo",
                    "adSdkDemo **** event: 广告曝光" + System.currentTimeMillis())
            }

            // An SDK-side close only notifies the caller. Unlike the close icon, it neither
            // destroys the ad nor hides the container.
            override fun onAdClose() {
                if (closeCall != null) {
                    closeCall!!.back()
                }
            }
            override fun timeOver() {}
            override fun onAdClick(view: View?) {
                Log.d("adSdkDemo", "adSdkDemo **** event: 广告点击")
            }

            override fun onAdCreativeClick() {
                Log.d("adSdkDemo", "adSdkDemo **** event: 广告点击")
            }

            override fun onAdTick(millisUntilFinished: Long) {}
            override fun onAdSkip() {
                Log.d("adSdkDemo", "adSdkDemo **** event: 广告跳过")
            }

            override fun onRenderFail() {
                Log.d("adSdkDemo", "adSdkDemo **** event: 广告渲染失败")
            }

            override fun onADStatusChanged() {}

            override fun onApiClose() {}
        })

        cAdData.setDownLoadListener(object : DownLoadListener {
            override fun onIdle() {}

            override fun onDownloading(totalSize: Long, currSize: Long) {}

            override fun onDownloadPaused() {
                Log.d("adSdkDemo", "adSdkDemo **** download: 下载暂停")
            }

            override fun onDownloadFailed() {
                Log.d("adSdkDemo", "adSdkDemo **** download: 下载失败")
            }

            override fun onDownloadFinished() {
                Log.d("adSdkDemo", "adSdkDemo **** download: 下载完成")
            }

            override fun onInstalled() {
                Log.d("adSdkDemo", "adSdkDemo **** download: 安装完成")
            }

            override fun onDownLoadStart(msg: String?, appName: String?) {
                Log.d("adSdkDemo", "adSdkDemo **** download: 开始下载")
            }
        })

        cAdData.setDislikeListener(object : DislikeListener {
            override fun onSelected(position: Int, value: String?) {
                Log.d("adSdkDemo", "adSdkDemo **** dislike: " + value)
                // A dislike hides the container but does not destroy the ad; the choice is then
                // passed to dislikeListener.
                mViewGroup?.visibility = View.GONE

                dislikeListener?.onSelected(position, value)
            }

            override fun onCancel() {}
        })
    }

    /**
     * 渲染
     */
    private fun render(cAdData: CAdData<*>?) {
        try {
            // Without an activity the ad is not drawn. Only a NullPointerException is caught here;
            // any other exception propagates to renderAd.
            val activity = mActivity ?: return
            if (cAdData == null) return

            // If AdManager returns no delegate for this render type, adDelegate becomes null.
            // renderAd below then does nothing, though SHOW_START is still logged.
            adDelegate = AdManager.getDelegate(cAdData.renderType)?.setRenderImageCallback(Call {
                // On the static and fixed image positions, only ad types 1007 and 1014 get a white
                // background. Every other posId gets the same 10dp padding on all four sides.
                when (mPosId) {
                    AppCache.Group.data.adIds.staticImage,
                    AppCache.Group.data.adIds.fixedImage,
                    -> {
                        if (cAdData.adType == 1007 || cAdData.adType == 1014) {
                            mViewGroup?.setBackgroundColor(Color.WHITE)
                        }
                    }
                    else -> {
                        val margin = MScreen.dp2px(10)
                        mViewGroup?.setPadding(margin,
                            margin,
                            margin,
                            margin)
                    }
                }
            })?.setAdClickCallback(Call {
            })

            MStatNew.hitAdLoadStatistics(MAdCode.AdType.INSERT,
                MAdCode.AdStep.SHOW_START,
                "renderAd")
            adDelegate?.renderAd(cAdData, activity, mViewGroup)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun successCall(successCall: DCall<CAdData<*>>): G5AdInsert {
        this.successCall = successCall
        return this
    }

    fun errorCall(errorCall: DCall<String?>?): G5AdInsert {
        this.errorCall = errorCall
        return this
    }


    fun exposureCall(exposureCall: DCall<Boolean>?): G5AdInsert {
        this.exposureCall = exposureCall
        return this
    }

    /**
     * With nothing loaded, both checks skip and the call does nothing. The close icon calls it
     * too, so it can run more than once.
     */
    fun destroy() {
        if (adDelegate != null) {
            adDelegate!!.onDestroy()
        }
        if(mCadData != null){
            mCadData?.destroy()
        }
    }

    companion object {
        /**
         * Only copies the arguments into a new instance; no request is made until load() is
         * called.
         */
        fun with(
            activity: Activity?,
            page: String?,
            adPosition: Int,
            viewGroup: ViewGroup?,
            posId: Int,
            width: Int,
            height: Int
        ): G5AdInsert {
            val builder = G5AdInsert()
            builder.mActivity = activity
            builder.mPage = page
            builder.mAdPosition = adPosition
            builder.mViewGroup = viewGroup
            builder.mPosId = posId
            builder.mWidth = width
            builder.mHeight = height

            return builder
        }
    }
}
