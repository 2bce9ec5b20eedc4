/*
 * Handles screen-ad requests from the game page. The JSON supplies a position name, then an insert
 * ad is built and loaded on the UI thread. Each outcome, whether exposure, success, close or
 * error, is reported back to the page through the screenAdsCallBack function.
 */
package com.velvidex.b.base.ad.group

import android.text.TextUtils
import com.meltezo.adsdkgroup.utils.Ui
import com.velvidex.b.base.MParams
import com.velvidex.b.base.ad.base.G1710AdInsert
import com.velvidex.b.base.ad.utils.Pos
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject

abstract class AdShowBase: IAdShow {

    override fun showScreenAds(json: String) {
        val ctx = GameHandler.gameActivity
        // Parsing and the ad build both run on the UI thread, so callers may invoke this from any
        // thread.
        ctx.runOnUiThread {
            try {
                var posName = JSONObject(json).optString("posName")
                // A missing or empty posName is sent as "none", so the ad always has a position
                // name.
                if (TextUtils.isEmpty(posName)) {
                    posName = "none"
                }

                MStatNew.hitAdLoadStep("showScreenAds AdScreen.with")
                // Width is the screen width run through Ui.px2dip, less 60, and height is 400. For
                // example, a converted width of 360 gives 300.
                G1710AdInsert
                    .with(ctx, posName, 0, Pos.SCREEN_ADS, Ui.px2dip(Ui.getScreenWidth()) - 60, 400)
                    .exposureCall{ name ->
                        NativeCallJs.G1710.callAdExposure("screenAdsCallBack")
                    }
                    .successCall{ name ->
                        MStatNew.hitAdLoadStep("successCall")
                        NativeCallJs.G1710.callSuccess("screenAdsCallBack")
                    }
                    .setClickClose { name ->
                        MStatNew.hitAdLoadStep("setClickClose")
                        // A close is sent through the generic JS call with result "screen_close",
                        // since it has no helper of its own.
                        val params = MParams
                            .with()
                            .put("result", "screen_close")
                            .getParams()

                        NativeCallJs.G1710.callJsFunction("screenAdsCallBack", params.toString())
                    }
                    .errorCall{ name ->
                        MStatNew.hitAdLoadStep("errorCall")
                        NativeCallJs.G1710.callError("screenAdsCallBack")
                    }
                    .load()
            } catch (e: Exception) {
                MStatNew.hitAdLoadStep("Exception：${e.message}")
                NativeCallJs.G1710.callError("screenAdsCallBack")
            }
        }
    }
}
