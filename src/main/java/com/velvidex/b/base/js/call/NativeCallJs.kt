/*
 * Sends native results to the game's JavaScript, always through
 * GameHandler.instance.nativeCallJsFunction. G1710 builds a small JSON object whose "result" field
 * is error, skip, success or exposure, with optional ad data, and hands it to a JS function named
 * by the caller. Its builders catch any exception and only log it, so in that case JS receives no
 * call. G5 instead serializes a JsCallbackData wrapper with GsonHelper and always targets the
 * fixed function nativeCallbackJs, so JS must route on the function name inside the payload.
 */
package com.velvidex.b.base.js.call

import android.view.ViewGroup
import com.velvidex.b.base.MParams
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.tool.GsonHelper
import com.velvidex.base.library.tool.log.MLog

object NativeCallJs {
    private const val TAG = "JS_NativeCallJs"

    //-------------------关闭启动页------Start--------
    fun hideStartLoadingView() {
        GameHandler.instance.hideStartLoadingView()
    }

    object G1710 {

        @JvmStatic
        fun callError(function: String) {
            try {
                val json = MParams.with()
                    .put("result", "error")
                    .getParams()
                callJsFunction(function, json.toString())
            } catch (e: Exception) {
                MLog.e(TAG, "callError Exception:$e")
            }
        }

        @JvmStatic
        fun callSkip(
            function: String,
            ecpm: Int? = null,
        ) {
            try {
                val jsonObj = MParams.with()
                    .apply {
                        put("result", "skip")
                        // The ecpm key is left out when null, not sent as null: callSkip(f) sends
                        // {"result":"skip"}, while callSkip(f, 30) adds "ecpm":30.
                        if (ecpm != null) {
                            put("ecpm", ecpm)
                        }
                    }
                    .getParams()
                callJsFunction(function, jsonObj.toString())
            } catch (e: Exception) {
                MLog.e(TAG, "callSkip Exception:$e")
            }
        }

        @JvmStatic
        fun callSuccess(function: String) {
            try {
                val json = MParams.with()
                    .put("result", "success")
                    .getParams()
                callJsFunction(function, json.toString())
            } catch (e: Exception) {
                MLog.e(TAG, "callSuccess Exception:$e")
            }
        }

        @JvmStatic
        fun callVideoSuccess(function: String, ecpm: Int, sdkVersion: String, adid: Int, hid: String) {
            try {
                val json = MParams.with()
                    .put("result", "success")
                    .put("ecpm", ecpm)
                    .put("skip", 0)
                    .put("adid", adid)
                    .put("sdkVersion", sdkVersion)
                    .put("hid", hid)
                    .getParams()
                callJsFunction(function, json.toString())
            } catch (e: Exception) {
                MLog.e(TAG, "callVideoSuccess Exception:$e")
            }
        }

        //广告曝光
        fun callAdExposure(function: String) {
            try {
                val json = MParams.with()
                    .put("result", "exposure")
                    .getParams()
                callJsFunction(function, json.toString())
            } catch (e: Exception) {
                MLog.e(TAG, "callSuccess Exception:$e")
            }
        }

        fun callJsFunction(function: String, value: String) {
            GameHandler.instance.nativeCallJsFunction(function, value)
        }

    }

    object G5 {

        fun callback(params: Any, function: String? = "") {
            // Gson writes both function and func into the JSON, and both hold the same name,
            // because func copies function.
            val s = GsonHelper.toJson(JsCallbackData(params, function))
            callJsFunction(s)
        }

        //用于通知js关闭广告位与container的所有回调，如：注册，注销，切换用户“multiLogin”，父母控制等；
        fun callJsFunction(json: String) {
            GameHandler.instance.nativeCallJsFunction(
                "nativeCallbackJs",
                json
            )
        }

        fun callGameReload() {
            // The reload request carries empty params and is recognized on the JS side only by its
            // function name.
            val s = GsonHelper.toJson(JsCallbackData("", "gameReload"))
            callJsFunction(s)
        }

        /**
         * func is copied from function once, at construction, so later assignments to function
         * don't change func.
         */
        data class JsCallbackData(var params: Any?, var function: String? = "") {
            //返回json数据内函数KEY + 函数名
            var func: String? = function
        }

        /**
         * Reads the handler's container again on each access, so the result reflects the current
         * container and can be null.
         */
        val frameLayout: ViewGroup?
            /** 获取广告容器层 */
            get() = GameHandler.instance.container
    }

}
