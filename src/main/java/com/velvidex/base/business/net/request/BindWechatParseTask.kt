/*
 * Parses the raw response of the WeChat binding request inside a coroutine and reports either a
 * BindWechat object or an error to the optional callback, switching to the Main dispatcher for
 * every callback call. ResponseParser.parseBodyOrFail turns the body into a JSONObject. The status
 * code, message and payload are then read from alternative keys. NetCode.isNetOk decides between
 * decoding the payload with Gson and forwarding the server's own error.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.BindWechat
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 绑定微信接口的响应解析, 结果在主线程回调
 */
class BindWechatParseTask(
    private val response: String, private val url: String,
    private val callback: INetCallback<BindWechat>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MLog.d("ResponseParserData：$response")
        // A body that is not a JSON object fails with JSONException on Main.
        val jsonObject = ResponseParser.parseBodyOrFail(response, callback, url) ?: return
        // "status" wins over "code" when both keys are present, so {"code":200,"status":1} yields
        // 1. With neither key the code is 0, and isNetOk alone decides whether that counts as
        // success.
        val code = if (jsonObject.has("status"))
            jsonObject.optInt("status")
        else if (jsonObject.has("code"))
            jsonObject.optInt("code")
        else
            0
        val msg = if (jsonObject.has("message"))
            jsonObject.optString("message")
        else
            ""
        // "data" is preferred over "result". With neither key the whole response string becomes
        // the payload, so a body without a wrapper is decoded as BindWechat itself. For a nested
        // object, optString returns its JSON text, which Gson re-parses below.
        val dataJson = if (jsonObject.has("data"))
            jsonObject.optString("data")
        else if (jsonObject.has("result"))
            jsonObject.optString("result")
        else
            response
        if (NetCode.isNetOk(code)) {
            if (BindWechat::class == JSONObject::class) {  /* BindWechat == JSONObject */
                withContext(Dispatchers.Main, BindWechatJsonOnMain(callback, dataJson))
            } else if (BindWechat::class == String::class) { /* BindWechat == String */
                withContext(Dispatchers.Main, BindWechatStringResult(callback, dataJson))
            } else if (BindWechat::class == Boolean::class) {/* BindWechat == Boolean */
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(true as BindWechat)
                }
            } else if (BindWechat::class == Any::class) {/* BindWechat == Any */
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(dataJson as BindWechat)
                }
            } else {
                try {
                    // A blank payload is reported to the caller through ResponseParser.onError,
                    // along with a debug toast, a log and a parse-error stat.
                    if (dataJson.isNotBlank()) {
                        // Malformed JSON or a field type mismatch throws here and is reported as
                        // JsonParseException by the catch below.
                        val data = Gson().fromJson(
                            dataJson, BindWechat::class.java
                        )
                        withContext(Dispatchers.Main) {
                            callback?.onSuccess(data)
                        }
                    } else {
                        MToast.showDebug("空数据")
                        MLog.e("接口异常--空数据")
                        MStatNew.hitHttpParseError(url, "请求结果空数据")
                        withContext(Dispatchers.Main) {
                            ResponseParser.onError(
                                errorCode = NetCode.NullDataException.code, errorMsg = NetCode.NullDataException.msg,
                                url = url, callback = callback
                            )
                        }
                    }
                } catch (e: Exception) {
                    // withContext rethrows exceptions raised inside its block. An exception thrown
                    // by the caller's own onSuccess on Main therefore also lands here and is
                    // reported as a parse error.
                    MToast.showDebug("Exception:$e")
                    MLog.e("接口异常--Exception:$e")
                    MStatNew.hitHttpParseError(url, "T Exception:$e")
                    withContext(Dispatchers.Main) {
                        ResponseParser.onError(
                            errorCode = NetCode.JsonParseException.code, errorMsg = NetCode.JsonParseException.msg,
                            url = url, callback = callback
                        )
                    }
                }
            }
        } else if (!NetCode.isNetOk(code)) {
            // Server-side failures pass the raw code and message through unchanged. For example,
            // {"status":401,"message":"expired"} gives onError(401, "expired") when isNetOk(401)
            // is false.
            withContext(Dispatchers.Main) {
                ResponseParser.onError(
                    errorCode = code, errorMsg = msg, url = url, callback = callback
                )
            }
        }
    }
}
