/*
 * Handles the game page's request to play a rewarded video. showVideoAD reads the JSON differently
 * for each app group, checking G1, then G7, then G10, and hands the values to doShowVideoAD, which
 * builds and loads the video ad. Results go back to the page through showVideoAdCallback. For G1,
 * a finished video is first reported to the server with the request's own parameters, and success
 * is sent only if that report succeeds. G7 and G10 also show their reward prompts on exposure,
 * using status and need taken from the JSON.
 */
package com.velvidex.b.base.ad.group

import android.util.ArrayMap
import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.utils.Toast
import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.ad.HToastViewG10
import com.velvidex.b.base.ad.HToastViewG7
import com.velvidex.b.base.ad.base.G1710AdVideo
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.b.base.ad.utils.Pos
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.b.base.tool.SignUtils
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.BuglyUtils
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject

class G1710AdShow: AdShowBase() {

    /**
     * Both guards below return after only a stat hit, so the page receives no callback in these
     * cases.
     */
    override fun showVideoAD(json: String) {
        //防重复穿透
        if (DoubleClick.doubleClick()) {
            MStatNew.hitAdLoadStep("double click 拦截")
            return
        }

        if (!AdManager.adSdkIsValid()) {
            MStatNew.hitAdLoadStep("adsdk invalid 拦截[当前环境：${if (NetHost.isOffline )"线下" else "线上"}]")
            return
        }

        try {
            val jsonObject = JSONObject(json)
            val group = GroupUtils

            // The group checks are exclusive and tried in order. If no group matches, nothing is
            // shown and no callback is sent.
            if (group.isG1()) {//1G
                val toastObject = jsonObject.optJSONObject("toastObject")
                // Despite the name, this holds the position name passed on as posName.
                val reward = jsonObject.optString("posName")

                if (toastObject != null) {//显示Toast
                    JsCallNative.G1710.showToast(toastObject)
                }
                val params = ArrayMap<String, Any>()

                // Every key of the request is copied into params, which later become the report
                // body.
                val paramsObject = JSONObject(json)
                val iterator = paramsObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    params.put(key, paramsObject.get(key))

                    //有坑：请求上报，排除这2个序列化进去的key
                    params.remove("toastObject")
                    // The removals run after each put, so both keys are gone when the loop ends,
                    // whatever order the keys come in.
                    params.remove("toast")
                }

                doShowVideoAD(reward, params)
            } else if (group.isG7()) {
                val toast = jsonObject.optString("toast")
                val prompt = jsonObject.optJSONObject("prompt")

                var showWithdraw = false
                // Without a prompt, status defaults to 3, need to 0 and showWithdraw stays false.
                // For example, prompt {"status":4} gives status 4, need 0 (optInt's default) and
                // showWithdraw true.
                val status = if (prompt != null) {
                    showWithdraw = true
                    prompt.optInt("status")
                } else {
                    3
                }
                val need = if (prompt != null) {
                    showWithdraw = true
                    prompt.optInt("need")
                } else {
                    0
                }

                // The branches differ only in the last argument, which is showWithdraw itself. G7
                // always passes an empty position name.
                if (showWithdraw) {
                    doShowVideoAD("", null, toast, status, need, true)
                } else {
                    doShowVideoAD("", null, toast, status, need, false)
                }
            } else if (group.isG10()) {
                val reward = jsonObject.optString("posName")
                val content = jsonObject.optString("toast")
                val prompt = jsonObject.optJSONObject("prompt")

                // Same defaults as G7 but written inline, and G10 passes the real posName.
                doShowVideoAD(
                    reward, null, content, prompt?.optInt("status") ?: 3, prompt?.optInt("need") ?: 0, prompt != null
                )
            }
        } catch (e: Exception) {
            // Any JSON error, including a malformed request, becomes an error callback.
            MStatNew.hitAdLoadStep("Exception：$e")
            NativeCallJs.G1710.callError("showVideoAdCallback")
        }
    }

    //显示视频广告
    private fun doShowVideoAD(
        posName: String,

        //G1上报参数
        param: ArrayMap<String, Any>? = null,

        //TIP：G7曝光时的提示内容
        content: String? = "",

        //TIP：G7邀请界面进度
        status: Int = 0,
        //TIP：G10提现弹框进度
        need: Int = 0,
        //TIP：G7邀请界面是否显示
        showWithdraw: Boolean = false
    ) {
        // Builds the video ad on the game activity, registers all outcome callbacks, then loads
        // it. The defaults mean the G1 call only supplies posName and param.
        MStatNew.hitAdLoadStep("showVideoAD")

        val ctx = GameHandler.gameActivity
        MStatNew.hitAdLoadStep("G1710AdVideo.with start")

        G1710AdVideo
            .with(
                ctx, posName, 0,
                object : IRewardVideo(){
                    override fun videoComplete(ecpm: Int, adid: Int, sdkVersion: String, hid: String) {
                        MStatNew.hitAdLoadStep("videoComplete")

                        val group = GroupUtils
                        //工具堆栈G1主题游戏-常规Group
                        if (group.isG1()) {
                            // From showVideoAD's G1 branch param is never null. A null here would
                            // end the video with no callback at all.
                            if (param == null) {
                                return
                            }

                            // The ecpm is added to the report as "num", and the two excluded keys
                            // are stripped again before sending.
                            param["num"] = ecpm
                            param.remove("toastObject")
                            param.remove("toast")

                            // The sign is computed over the ecpm as a string.
                            MNet.reportLookVideo(SignUtils.getCommonSign(ecpm.toString()), param, object : MCallbackNet<Boolean>() {
                                override fun onSuccess(result: Boolean) {
                                    MStatNew.hitAdLoadStep("videoComplete reportLookVideo onSuccess")
                                    NativeCallJs.G1710.callVideoSuccess("showVideoAdCallback", ecpm, sdkVersion, adid, hid)
                                }

                                override fun onFailed(errorCode: Int, errorInfo: String) {
                                    MStatNew.hitAdLoadStep("reportLookVideo onFailed $errorCode $errorInfo")
                                    NativeCallJs.G1710.callError("showVideoAdCallback")
                                }
                            })
                        } else if (group.isG7() || group.isG10()) {//工具堆栈G7主题游戏 || 工具堆栈G10主题游戏
                            NativeCallJs.G1710.callVideoSuccess("showVideoAdCallback", ecpm, sdkVersion, adid, hid)
                        }
                    }
                },
                Pos.VIDEO_TASK_VIDEO_OTHER)
            .setSkipCall {
                MStatNew.hitAdLoadStep("setSkipCall $it")

                //样式是G7或G10主题游戏
                val group = GroupUtils
                // Only G7 and G10 users see the interruption toast. Every group still gets the
                // skip callback carrying the skip value.
                if (group.isG7() || group.isG10()) {
                    Toast.show("广告播放中断，奖励发放失败")
                }
                NativeCallJs.G1710.callSkip("showVideoAdCallback", it)
            }
            .setExposureCall {
                MStatNew.hitAdLoadStep("setExposureCall")
                NativeCallJs.G1710.callAdExposure("showVideoAdCallback")

                val group = GroupUtils
                if (group.isG7()) {//样式是G7主题游戏
                    if (showWithdraw) {
                        // A full G7 progress (status 4) with content shows the rich-text prompt.
                        // Otherwise the earned prompt is shown for that status.
                        if (status == 4 && content != null) {//满了
                            HToastViewG7.awardRichText(content)
                        } else {
                            HToastViewG7.awardEarn(status)
                        }
                    } else {
                        // Without a prompt, G7 shows the plain toast text, if there is any.
                        if (!content.isNullOrEmpty()) {
                            MToast.show(content)
                        }
                    }
                } else if (group.isG10()) {//工具堆栈G10主题游戏

                    //显示G10 主题小游戏激励即时提现弹框
                    if (showWithdraw) {
                        // G10 shows its withdraw prompt only when the request had a prompt object.
                        HToastViewG10.awardEarn(status, need)
                    }
                }
            }
            .errorCall {
                MStatNew.hitAdLoadStep("errorCall $it")

                // When the SDK forbids exposure, the cached limit message is shown instead of the
                // generic failure text.
                if (!AdSDK.instance().isCanExposure) {
                    MToast.show(AppCache.Group.data.limitAdExposureMsg)
                } else {
                    MToast.show("视频溜走了，领取失败～")
                }
                NativeCallJs.G1710.callError("showVideoAdCallback")
                // The failure value is also sent to Bugly as a caught exception.
                BuglyUtils.postCatchedException(Exception("视频播放失败=$it"))
            }
            .setTimeIllegalCall {
                // A time-illegal result only sends an error callback, with no toast and no Bugly
                // report.
                MStatNew.hitAdLoadStep("setTimeIllegalCall")
                NativeCallJs.G1710.callError("showVideoAdCallback")
            }
            .load()
    }
}
