/*
 * Loads and shows one rewarded video through SdkAdLoader and reports the outcome to IRewardVideo
 * or to the chained callbacks. Callers build an instance with with(), attach callbacks, then call
 * load(). load() checks the daily exposure limit, a pending request, SDK readiness, the mock and
 * debug shortcuts and a 3-second cooldown before doLoad runs. The companion's onVideo,
 * lastRequestMills and lastCompleteMills are shared by every instance, so one pending request
 * blocks the others. onReward sets shouldReward, and onAdClose reads it to choose between
 * videoComplete and errorCall.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.RewardVideoAdListener
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.meltezo.adsdkgroup.utils.Call
import com.meltezo.adsdkgroup.utils.DCall
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.ad.MAdCode
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.b.base.tool.SpanUtils
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

import kotlin.random.Random

//exposureCall 曝光回调 ; successCall 加载回调 ;errorCall 错误回调 ;
class AdVideo {
  /**
   * Gets videoComplete only when the ad closes after a reward was granted.
   */
  private var iRewardVideo: IRewardVideo? = null
  private var mPosId = 0
  private var exposureCall: DCall<Boolean>? = null
  private var successCall: DCall<CAdVideoData<*>>? = null
  private var errorCall: DCall<String>? = null
  private var mPage: String? = null
  private var mAdPosition = 0
  private var mActivity: Activity? = null
  /**
   * Tip segments shown as one coloured toast after a load succeeds.
   */
  private var mToast:TipList? = null
  /**
   * Fired only when load() rejects a call because of the cooldown.
   */
  private var timeIllegalCall : Call? =null
  /**
   * Set in doLoad and compared with the load time to spot a load that took longer than timeOut.
   */
  private var startTimeStamp = 0L

  //是否已达成奖励条件
  @Volatile
  private var shouldReward = false

  private fun doLoad(): AdVideo? {
    // Without an activity nothing is requested and null is returned, so load() can also return
    // null.
    if (mActivity == null) {
      return null
    }
    val config = BaseAdRequestConfig.Builder()
      .setRequestPosId(mPosId)
      .setGoldPostion(false)
      .setAdPage(mPage)
      .setPosition(mAdPosition)
      .build()
    // Marks a request as pending until it fails, times out or the ad closes.
    onVideo = true
    startTimeStamp = System.currentTimeMillis()
    lastRequestMills = startTimeStamp
    MStatNew.hitAdLoadStatistics(MAdCode.AdType.AWARD_VIDEO, MAdCode.AdStep.LOAD_START,"AdVideo")
    SdkAdLoader.loadVideo(mActivity, config, object : AdCallBack<CAdVideoData<*>> {
      override fun onAdFail(fail: String?) {
        MStatNew.hitAdLoadStatistics(MAdCode.AdType.AWARD_VIDEO, MAdCode.AdStep.LOAD_FAIL, fail)
        if (errorCall != null && mActivity != null) {
          // The failure callback is posted to the UI thread. The timeout path below calls
          // errorCall directly on the SDK's callback thread.
          mActivity!!.runOnUiThread { errorCall?.back(fail) }
        }
        onVideo = false
      }

      override fun onAdLoad(cAdData: CAdVideoData<*>) {
        MStatNew.hitAdLoadStatistics(MAdCode.AdType.AWARD_VIDEO, MAdCode.AdStep.LOAD_SUCCESS, cAdData.getAdType().toString())
        val time = System.currentTimeMillis() - startTimeStamp
        // For example, with timeOut at 5000 ms, a load that takes 6000 ms is reported as an error
        // and never shown.
        if (time > timeOut) {
          errorCall?.back("加载超时")
          MLog.e(TAG, "onAdLoad: 加载超时")
          onVideo = false
          return
        }
        if (successCall != null && mActivity != null) {
          mActivity!!.runOnUiThread { successCall?.back(cAdData) }
        }
        mToast?.let { tips->
          val view = LayoutInflater.from(mActivity).inflate(R.layout.custom_toast_view, null) as? TextView
          view?.let {
            val builder = SpanUtils.with(it)
            // Each tip may start on a new line and gets its own foreground colour, parsed from its
            // colour string.
            tips.forEach {
              if (it.newline)builder.append("\n")
              builder.append(it.content).setForegroundColor(Color.parseColor(it.color))
            }
            builder.create()
            MToast.showView(view)
          }
        }
        cAdData.let {
          // Only render type 1 is shown here. Other types get successCall only, and onVideo stays
          // true until load() finds the request older than timeOut.
          if (it.getRenderType() == 1) {
            MStatNew.hitAdLoadStatistics(MAdCode.AdType.AWARD_VIDEO, MAdCode.AdStep.SHOW_START)
            cAdData.showAd(mActivity)
            cAdData.setRewardAdListener(object : RewardVideoAdListener {
              override fun onAdShow() {
                exposureCall?.back(true)
                MStatNew.hitAdLoadStatistics(MAdCode.AdType.AWARD_VIDEO, MAdCode.AdStep.SHOW_SUCCESS, cAdData.getAdType().toString())
                // Resets the reward flag at each show, so only a reward granted during this
                // playback counts.
                shouldReward = false
              }

              override fun onAdClick(view: View) {}
              override fun onVideoComplete() {}
              override fun onReward() {
                MLog.e(TAG, "==onReward")
                shouldReward = true
              }
              override fun onSkipped() {MLog.e(TAG, "==onSkipped")}
              override fun onAdClose() {
                onVideo = false
                // ECPM is truncated to an int. lastCompleteMills starts the 3-second cooldown
                // checked in load().
                if (iRewardVideo != null && shouldReward) {
                  iRewardVideo?.videoComplete((cAdData.getECPM().toInt()), cAdData.getConfig().getAdid(), AdSDK.instance().getSdkVersion(), cAdData.getConfig().getHid())
                  lastCompleteMills = System.currentTimeMillis()
                } else if (!shouldReward) {
                  errorCall?.back("未完成播放")
                }
              }
              override fun onInstalled() {MLog.e(TAG, "==onInstalled")}
              override fun onDownloadFinished() {MLog.e(TAG, "==onDownloadFinished")}
              override fun onExtraReward() {MLog.e(TAG, "==onExtraReward")}
              override fun onDownLoading(current: Long, total: Long) {MLog.e(TAG, "==onDownLoading")}
              override fun onDownloadStart() {MLog.e(TAG, "==onDownloadStart")}
            })
          }
        }
      }
    })
    return this
  }

  fun successCall(successCall: DCall<CAdVideoData<*>>?): AdVideo {
    this.successCall = successCall
    return this
  }

  fun errorCall(errorCall: DCall<String>?): AdVideo {
    this.errorCall = errorCall
    return this
  }

  fun exposureCall(exposureCall: DCall<Boolean>?): AdVideo {
    this.exposureCall = exposureCall
    return this
  }

  fun load(): AdVideo? {
    // At the daily limit the user only sees a toast; errorCall is not called.
    if (!AdSDK.instance().isCanExposure()) {
      MToast.show("今日观看视频数已达上限，请明日再来~")
      return this
    }
    // A pending request older than timeOut counts as stale. For example, with timeOut at 10000 ms
    // and the last request 12 s ago, the flag is cleared and loading goes on.
    if (onVideo) {
      if (System.currentTimeMillis() - lastRequestMills < timeOut) {
        MToast.show("广告加载中请稍后再试~")
        return this
      } else {
        onVideo = false
      }
    }
    if (!AdManager.adSdkIsValid()) {
      MToast.showDebug("初始化未完成")
      return this
    }

    // In the clip flavor a dialog stands in for the video and calls the single-argument
    // videoComplete with 100 or errorCall.
    if(FlavorUtils.isClipApp()){
      AlertDialog.Builder(mActivity!!)
        .setTitle("Mock")
        .setMessage("视频播放中...")
        .setPositiveButton("mock成功"){_,_ ->
          this.iRewardVideo?.videoComplete(100)

        }
        .setNegativeButton("mock失败"){_,_->
          this.errorCall?.back("mock失败")
        }
        .create()
        .show()
      return this
    }
    if(BaseApp.isDebug && MStore.getBoolean("key_debug_ad_skip", false))  {
      // A stored value of -1 makes the ECPM random, from 0 to 99.
      var fakeEcpm = MStore.getInt("key_debug_ad_skip_ecpm", 100)
      if (fakeEcpm == -1) {
        fakeEcpm = Random.nextInt(100);
      }
      iRewardVideo?.videoComplete(fakeEcpm, 0, AdSDK.instance().getSdkVersion(), "");
      return this
    }
    val currentTimeMillis = System.currentTimeMillis()
    val threePerSecond = 3000
    // With the last completion 1200 ms ago, the message shows 3 - 1200/1000 = 2 seconds, using
    // integer division. At exactly 3000 ms the call is still rejected and the message shows 0.
    return if (lastCompleteMills != 0L && currentTimeMillis - lastCompleteMills <= threePerSecond) {
      MToast.show("不能频繁观看视频，请于${3-(currentTimeMillis - lastCompleteMills)/1000}秒后重试")
      errorCall?.back("频繁观看视频")
      timeIllegalCall?.back()
      this
    } else {
      doLoad()
    }
  }

  companion object {
    var lastCompleteMills = 0L
    var onVideo: Boolean = false

    var lastRequestMills = 0L

    /**
     * Read from AppCache once, on first use; later changes to videoTimeout are not seen.
     */
    val timeOut: Long by lazy { AppCache.Group.getData().videoTimeout }

    private const val TAG = "AdVideo"
    /**
     * Creates a new instance on each call; the tip list defaults to none.
     */
    fun with(
      activity: Activity?, page: String?,
      adPosition: Int, posId: Int,
      iRewardVideo: IRewardVideo?,
      toast : TipList? = null,
    ): AdVideo {
      val adVideo = AdVideo()
      adVideo.mActivity = activity
      adVideo.mPage = page
      adVideo.mAdPosition = adPosition
      adVideo.iRewardVideo = iRewardVideo
      adVideo.mToast = toast
      adVideo.mPosId = posId
      return adVideo
    }
  }
}
