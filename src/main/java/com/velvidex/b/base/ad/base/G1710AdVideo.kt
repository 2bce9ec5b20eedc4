/*
 * Loads and shows a rewarded video ad through SdkAdLoader and reports the outcome to callbacks the
 * caller registers. A caller builds an instance with with(), sets callbacks through the chained
 * setters, then calls load(). load() enforces the exposure limit, a debug shortcut and a cooldown
 * since the last completed video, then doLoad() shows a blocking loading dialog and starts a
 * main-thread timeout. When a result arrives, handleAdLoad() reloads invalid RewardVideoAD
 * entities, shows the ad, and on close calls either the reward interface or the skip callback. The
 * companion timestamp keeps the cooldown across all instances.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.RewardVideoAdListener
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.cache.AdCacheManager
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.meltezo.adsdkgroup.utils.Call
import com.meltezo.adsdkgroup.utils.DCall
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.MAdCode
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlin.random.Random

class G1710AdVideo {
    /**
     * Counts reloads caused by invalid RewardVideoAD entities; it goes back to 0 when retrying
     * gives up or when any other result is handled.
     */
    private var gdtRetryCount: Int = 0
    private var errorCall: DCall<String>? = null
    private var alertDialog: AlertDialog? = null
    var activity: Activity? = null
    private var iRewardVideo: IRewardVideo? = null
    private var exposureCall: DCall<Boolean>? = null
    var hasLoadFinished = false //广告是否加载完成
    private var skipCall: DCall<Int>? = null
    private var mPage: String? = null
    private var mAdPosition = 0
    private var mPosId = 0
    var timeIllegalCall: Call? = null
        private set
    /**
     * Set by the listener's onReward and read in onAdClose to choose between granting the reward
     * and the skip callback.
     */
    private var onReward = false
    /**
     * Set only by the timeout runnable, so a load result that arrives after the timeout is dropped
     * in onAdLoad.
     */
    var timeout = false

    /**
     * Bound to the main looper, so the timeout runnable dismisses the dialog on the UI thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    // Fires when loading takes longer than the configured ad timeout
    val runnable = Runnable {
        // Does nothing once either SDK callback has set hasLoadFinished; those callbacks also
        // remove this runnable.
        if (!hasLoadFinished) {
            timeout = true
            dismissLoadingDialog()
            timeIllegalCall?.back()
        }
    }

    /**
     * Resets both flags before every attempt, including retries from handleAdLoad, so each attempt
     * gets a fresh timeout window.
     */
    private fun doLoad(): G1710AdVideo {
        hasLoadFinished = false
        timeout = false
        // The dialog is not cancelable, so only the fail, success or timeout paths close it.
        if (activity != null) showLoadingDialog(activity!!)
        val config: BaseAdRequestConfig =
            BaseAdRequestConfig.Builder().setRequestPosId(mPosId).setGoldPostion(false).setAdPage(mPage).setPosition(
                mAdPosition
            ).build()
        MStatNew.hitAdLoadStep("G1710AdVideo SdkAdLoader.loadVideo")
        MStatNew.hitAdLoadStatistics(
            MAdCode.AdType.AWARD_VIDEO,
            MAdCode.AdStep.LOAD_START,
            "G1710AdVideo SdkAdLoader.loadVideo"
        )
        // Both callbacks set hasLoadFinished and cancel the timer; only onAdLoad checks the
        // timeout flag, so a late failure still reaches errorCall.
        SdkAdLoader.loadVideo(activity, config, object : AdCallBack<CAdVideoData<*>> {
            override fun onAdFail(fail: String) {
                MStatNew.hitAdLoadStatistics(
                    MAdCode.AdType.AWARD_VIDEO,
                    MAdCode.AdStep.LOAD_FAIL
                )
                hasLoadFinished = true
                handler.removeCallbacks(runnable)
                dismissLoadingDialog()
                errorCall?.back(fail)
            }

            override fun onAdLoad(cAdData: CAdVideoData<*>?) {
                MStatNew.hitAdLoadStatistics(
                    MAdCode.AdType.AWARD_VIDEO,
                    MAdCode.AdStep.LOAD_SUCCESS,
                    cAdData?.adType.toString()
                )
                hasLoadFinished = true
                handler.removeCallbacks(runnable)
                if (timeout) return
                handleAdLoad(cAdData)
            }
        })
        // The delay is adTimeout seconds multiplied as a Long; for example, adTimeout 8 gives 8000
        // ms.
        handler.postDelayed(runnable, AppCache.Group.getData().adTimeout * 1000.toLong())
        return this
    }

    /**
     * Returns true when load() must stop without loading, either because exposure is blocked or
     * because the debug skip already finished.
     */
    private fun limitLoad(): Boolean {
        if (!AdSDK.instance().isCanExposure) {
            MLog.e("曝光限制了")
            MStatNew.hitAdLoadStep("曝光限制了 isCanExposure:" + AdSDK.instance().isCanExposure)
            errorCall?.back("曝光限制")
            return true
        }
        // The debug skip reports a completed video straight to iRewardVideo without showing any
        // ad.
        if (BaseApp.isDebug && MStore.getBoolean("key_debug_ad_skip", false)) {
            var ecpm = MStore.getInt("key_debug_ad_skip_ecpm", 100)
            // A stored ecpm of -1 selects a random value from 0 to 99 instead.
            if (ecpm == -1) ecpm = Random.nextInt(100)
            iRewardVideo?.videoComplete(ecpm, 0, AdSDK.instance().sdkVersion, "")
            return true
        }
        return false
    }

    /**
     * Safe to call repeatedly; dismiss errors are only printed.
     */
    fun dismissLoadingDialog() {
        if (alertDialog != null) {
            try {
                alertDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cleared even if dismiss threw, so a later call never touches the same dialog.
        alertDialog = null
    }

    fun errorCall(errorCall: DCall<String>?): G1710AdVideo {
        this.errorCall = errorCall
        return this
    }

    /**
     * Only RewardVideoAD entities are checked for validity; other entity types and null data skip
     * that block.
     */
    fun handleAdLoad(cAdData: CAdVideoData<out Any>?) {
        if (cAdData != null && cAdData.adEntity != null && cAdData.adEntity is RewardVideoAD) {
            val entity = cAdData.adEntity as RewardVideoAD
            if (!entity.isValid) {
                // Removes the invalid entry from AdCacheManager before reloading, so the next
                // attempt does not return it again. With five retries used, a sixth invalid result
                // reports "cAdData invalid".
                if (gdtRetryCount < 5) {
                    gdtRetryCount++
                    MStatNew.hitAdLoadStep("handleAdLoad 无效的广告 重试第" + gdtRetryCount + " 次")
                    MLog.d("handleAdLoad 无效的广告 手动移除后 重试第" + gdtRetryCount + " 次")
                    AdCacheManager.getInstance().removeInvalidData(cAdData)
                    doLoad()
                    return
                } else {
                    gdtRetryCount = 0
                    dismissLoadingDialog()
                    MLog.d("handleAdLoad 无效的广告 手动移除后 重试结束")
                    errorCall?.back("cAdData invalid")
                    return
                }
            }
        }
        gdtRetryCount = 0
        MStatNew.hitAdLoadStep(
            "loadVideo handleAdLoad " + (cAdData == null) + " " +
                    cAdData?.renderType + " | " + cAdData?.adType + " | " + cAdData?.ecpm + " | " + cAdData?.adEntity
        )
        dismissLoadingDialog()
        if (cAdData == null) {
            errorCall?.back("cAdData==null")
            return
        }
        // Reset before showing so a reward flag from an earlier ad cannot carry into this one.
        onReward = false
        // successCall gets the data before showAd and before the reward listener is attached.
        successCall?.back(cAdData)
        // Only renderType 1 is shown here; 2 reports an error and any other value does nothing
        // more after successCall.
        if (cAdData.renderType == 1) {
            MStatNew.hitAdLoadStatistics(MAdCode.AdType.AWARD_VIDEO, MAdCode.AdStep.SHOW_START)
            cAdData.showAd(activity)
            cAdData.setRewardAdListener(object : RewardVideoAdListener {
                override fun onAdClose() {
                    MStatNew.hitAdLoadStep("onAdClose $onReward")
                    // The reward depends on whether onReward fired before close, not on
                    // onVideoComplete or onSkipped.
                    if (onReward) {
                        iRewardVideo?.videoComplete(
                            cAdData.ecpm.toInt(),
                            cAdData.config.adid,
                            AdSDK.instance().sdkVersion,
                            cAdData.config.hid ?: ""
                        )
                        // Starts the cooldown that load() checks, and only when a reward was
                        // granted.
                        lastCompleteMills = System.currentTimeMillis()
                    } else skipCall?.back(cAdData.ecpm?.toInt() ?: 0)
                }

                override fun onAdClick(view: View?) {
                    MStatNew.hitAdLoadStep("onAdClick")
                }

                override fun onAdShow() {
                    exposureCall?.back(true)
                    MStatNew.hitAdLoadStatistics(
                        MAdCode.AdType.AWARD_VIDEO, MAdCode.AdStep.SHOW_SUCCESS,
                        cAdData.adType.toString()
                    )
                }

                override fun onDownLoading(arg0: Long, arg1: Long) {
                    MStatNew.hitAdLoadStep("onDownLoading")
                }

                override fun onDownloadFinished() {
                    MStatNew.hitAdLoadStep("onDownloadFinished")
                }

                override fun onDownloadStart() {
                    MStatNew.hitAdLoadStep("onDownloadStart")
                }

                override fun onExtraReward() {
                    MStatNew.hitAdLoadStep("onExtraReward")
                }

                override fun onInstalled() {
                    MStatNew.hitAdLoadStep("onInstalled")
                }

                override fun onReward() {
                    MStatNew.hitAdLoadStep("onReward")
                    // Only records the reward; granting happens once the ad closes.
                    onReward = true
                }

                override fun onSkipped() {
                    MStatNew.hitAdLoadStep("onSkipped")
                }

                override fun onVideoComplete() {
                    MStatNew.hitAdLoadStep("onVideoComplete")
                }
            })
        } else if (cAdData.renderType == 2) {
            MStatNew.hitAdLoadStep("error")
            errorCall?.back("error")
        }
    }

    fun load(): G1710AdVideo {
        MStatNew.hitAdLoadStep("AdVideo load")
        if (limitLoad()) return this
        val time = System.currentTimeMillis() - lastCompleteMills
        val scanVideoLimit = AppCache.Group.getData().scanVideoLimit
        // A zero timestamp means no rewarded completion yet, so there is no cooldown. With
        // scanVideoLimit 30 and 12 000 ms elapsed, showTime is 30 - 12 = 18 seconds and no load
        // happens.
        return if (lastCompleteMills != 0L && time <= scanVideoLimit * 1000) {
            val showTime = scanVideoLimit - time / 1000
            MToast.show("不能频繁观看视频，请于${showTime}秒后重试")
            MStatNew.hitAdLoadStep("不能频繁观看视频，请于 ${showTime}秒后重试")
            timeIllegalCall?.back()
            this
        } else {
            doLoad()
        }
    }

    fun setExposureCall(exposureCall: DCall<Boolean>?): G1710AdVideo {
        this.exposureCall = exposureCall
        return this
    }

    fun setSkipCall(skipCall: DCall<Int>?): G1710AdVideo {
        this.skipCall = skipCall
        return this
    }

    fun setTimeIllegalCall(timeIllegalCall: Call?): G1710AdVideo {
        this.timeIllegalCall = timeIllegalCall
        return this
    }

    /**
     * Any earlier dialog is dismissed first, so at most one loading dialog is kept per instance.
     */
    fun showLoadingDialog(activity: Activity) {
        dismissLoadingDialog()
        val alertDialog = AlertDialog.Builder(activity).create()
        try {
            alertDialog.window?.setBackgroundDrawable(ColorDrawable())
            alertDialog.setCancelable(false)
            alertDialog.show()
            // The content is set after show(), since AlertDialog installs its own layout when
            // first shown.
            alertDialog.setContentView(R.layout.loading_alert)
            alertDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Kept even if showing failed, so dismissLoadingDialog can still try to close it.
        this.alertDialog = alertDialog
    }

    fun successCall(successCall: DCall<CAdVideoData<out Any>>?): G1710AdVideo {
        this.successCall = successCall
        return this
    }

    private var successCall: DCall<CAdVideoData<out Any>>? = null

    companion object {

        /**
         * Sets the values that doLoad puts into the request config and the IRewardVideo that gets
         * completions; callbacks are added with the setters afterwards.
         */
        @JvmStatic
        fun with(
            activity: Activity,
            page: String?,
            adPosition: Int,
            iRewardVideo: IRewardVideo?,
            posId: Int
        ): G1710AdVideo {
            val video = G1710AdVideo()
            video.activity = activity
            video.mPage = page
            video.mAdPosition = adPosition
            video.iRewardVideo = iRewardVideo
            video.mPosId = posId
            return video
        }

        /**
         * Lives in the companion, so every instance shares one cooldown; it holds wall-clock
         * milliseconds.
         */
        var lastCompleteMills: Long = 0
    }
}
