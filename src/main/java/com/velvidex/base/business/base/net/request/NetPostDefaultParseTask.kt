/*
 * Parses a raw response body, pulls out a status code, a message and a payload, and reports the
 * outcome to the optional callback on the Main dispatcher. As a suspend function type that takes a
 * CoroutineScope, an instance can be passed wherever such a block is expected. A status that
 * passes NetCode.isNetOk leads to a success callback selected by resultType. Any other status is
 * handed to ResponseParser.onError with the URL.
 */
package com.velvidex.base.business.base.net.request

import com.google.gson.Gson
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.reflect.KClass

class NetPostDefaultParseTask(
    private val responseData: String,
    private val url: String,
    private val callback: INetCallback<Any>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MLog.d("ResponseParserData：${responseData}")
        // A body that is not a JSON object fails with JSONException on Main.
        val jsonObj = ResponseParser.parseBodyOrFail(responseData, callback, url) ?: return
        // "status" wins over "code", and a body with neither gives 0; for example {"code":200}
        // yields 200, while a non-numeric value also reads as 0 through optInt.
        val statusCode =
            if (jsonObj.has("status")) jsonObj.optInt("status")
            else if (jsonObj.has("code")) jsonObj.optInt("code") else 0
        val errorMsg = if (jsonObj.has("message")) jsonObj.optString("message") else ""
        // The payload is "data", then "result", else the whole body; optString turns a nested
        // object into its JSON text.
        val data: String =
            if (jsonObj.has("data")) jsonObj.optString("data")
            else if (jsonObj.has("result")) jsonObj.optString("result") else responseData
        if (NetCode.isNetOk(statusCode)) {
            // Result type delivered to the callback
            val resultType: KClass<*> = Any::class
            if (resultType == JSONObject::class) {
                withContext(Dispatchers.Main) {
                    withContext(Dispatchers.Main, netPostDefaultJsonBlock(callback, data))
                }
            } else if (resultType == String::class) {
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(data)
                }
            } else if (resultType == Boolean::class) {
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(true)
                }
            } else if (resultType == Any::class) {
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(data)
                }
            } else {
                // A blank payload reports NullDataException, and any Gson failure reports
                // JsonParseException, each recorded against the URL.
                try {
                    if (data.isNotBlank()) {
                        val gson = Gson()
                        val dataTemp = gson.fromJson(data, Any::class.java)
                        withContext(Dispatchers.Main) { callback?.onSuccess(dataTemp) }
                    } else {
                        MToast.showDebug("空数据")
                        MLog.e("接口异常--空数据")
                        MStatNew.hitHttpParseError(url, "请求结果空数据")
                        withContext(Dispatchers.Main) {
                            callback?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                        }
                    }
                } catch (e: Exception) {
                    MToast.showDebug("Exception:$e")
                    MLog.e("接口异常--Exception:$e")
                    MStatNew.hitHttpParseError(url, "T Exception:$e")
                    withContext(Dispatchers.Main) {
                        callback?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                    }
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                // errorMsg is empty when the body has no "message".
                ResponseParser.onError(statusCode, errorMsg, callback, url)
            }
        }
    }
}
