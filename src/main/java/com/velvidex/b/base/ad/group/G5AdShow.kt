/*
 * Decides whether an interstitial ad is shown, and runs rewarded-video ads whose results go back
 * to game script callbacks. An interstitial must pass three gates: the app is in the foreground,
 * the server flag allows it, and the ad SDK is ready. After that, a stored skip counter holds back
 * non-immediate requests until the counter exceeds the server threshold. A rewarded video, once
 * watched, reports a signed ecpm to the server and sends the reward or a failure as a ResultCall
 * to the named callback.
 */
package com.velvidex.b.base.ad.group

import android.app.Activity
import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.ad.base.AdVideo
import com.velvidex.b.base.ad.base.G5AdInsert
import com.velvidex.b.base.ad.base.TipList
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.b.base.tool.SignUtilsG5
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.AdReward
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

class G5AdShow {

    /**
     * Keeps the latest interstitial so its error callback can destroy it; each show replaces it.
     */
    private var insertAd: G5AdInsert? = null

    /**
     * The counter is kept in MStore, so it carries over between launches; it defaults to 0.
     */
    private fun getInsertAdSkipNum() = MStore.getInt("key_ad_insert_skip_num", 0)

    private fun recordInsertAdSkip() {
        MStore.putInt("key_ad_insert_skip_num", getInsertAdSkipNum() + 1)
    }

    private fun resetInsertSkipNum() {
        MStore.putInt("key_ad_insert_skip_num", 0)
    }

    fun showInsertAd(activity: Activity, showNow: Boolean) {
        if (!GameHandler.onAppActivityFronted) {
            MStatNew.hitAdLoadStep("拦截 非前台--不显示插屏")
            MLog.d("非前台--不显示插屏")
            return
        }

        val dataBean = AppCache.Group.data
        if (!dataBean.showInsertAd) {
            MStatNew.hitAdLoadStep("拦截 接口下发数据--不显示插屏")
            MLog.d("接口数据--不显示插屏 showInsertAd=false")
            return
        }
        if (!AdManager.adSdkIsValid()) {
            MStatNew.hitAdLoadStep("拦截 sdk尚未初始化完成")
            MLog.d("sdk尚未初始化完成")
            return
        }

        var current = getInsertAdSkipNum()
        val skipTimes = dataBean.insertSkipTimes//skip=0 第一次弹出忽略
        MLog.d("插屏广告：阈值：$skipTimes 当前：$current")
        MStatNew.hitAdLoadStep("插屏广告是否立即显示：$showNow 阈值：$skipTimes 当前：$current")
        // Example: with insertSkipTimes=2, non-immediate calls at counter 0, 1 and 2 only
        // increment it. The fourth call, at counter 3, shows the ad and resets the counter.
        // showNow bypasses the check but still resets the counter.
        if (!showNow)
            if (current <= skipTimes) {
                recordInsertAdSkip()
                return
            }
        insertAd = G5AdInsert.with(activity, "游戏主页", 0, NativeCallJs.G5.frameLayout, dataBean.adIds.insert, 350, 650)
                .successCall {
                    MLog.d("showInsertAd successCall")
                }.errorCall {
                    insertAd?.destroy()
                }.exposureCall { }.load()

        // The reset runs as soon as load() starts, not on success, so a failed load also clears
        // the count.
        resetInsertSkipNum()
    }


    /**
     * function names the script callback that gets the result; position is sent with the reward
     * report.
     */
    fun showVideoAD(function: String, activity: Activity, videoFrom: String, adPosition: Int, posId: Int, position: Int, toast: TipList? = null) {
        if (!AdManager.adSdkIsValid()) {
            MStatNew.hitAdLoadStep("sdk尚未初始化完成")
            MLog.d("sdk尚未初始化完成")
            return
        }
        AdVideo.with(
                activity, videoFrom, adPosition, posId,
                object : IRewardVideo() {
                    override fun videoComplete(ecpm: Int, adid: Int, sdkVersion: String, hid: String) {
                        // The reward reaches the script only after the server answers; the sign is
                        // derived from ecpm.
                        MNet.reportLookVideoG5(SignUtilsG5.getSign(ecpm), position, object : MCallbackNet<AdReward>() {
                            override fun onFailed(errorCode: Int, errorInfo: String) {
                                NativeCallJs.G5.callback(ResultCall("fail", value = 0, saving = 0), function)
                            }

                            override fun onSuccess(result: AdReward) {
                                val redBag = result.reward
                                val gold = result.gold
                                val total = result.saving
                                // In order, reward fills redBag, gold fills gold, ecpm fills value
                                // and saving fills saving.
                                NativeCallJs.G5.callback(ResultCall("success", redBag, gold, ecpm, total), function)

                            }
                        })

                    }
                }, toast
        ).errorCall {
            // A load error sends the same fail result as a failed report, so the script handles
            // one failure shape.
            NativeCallJs.G5.callback(ResultCall("fail", value = 0, saving = 0), function)
        }.exposureCall {
        }.load()
    }

    data class ResultCall(var result: String, var redBag: Int? = 0, var gold: Int? = 0, var value: Int? = 0, var saving: Int? = 0)
}
