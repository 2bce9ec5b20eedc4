/*
 * Turns a raw response string into a JSON object, picks out a status code, a message and a
 * payload, and reports the outcome to an optional callback on the Main dispatcher. The class is
 * itself a suspend function taking a CoroutineScope, so it must be invoked inside a coroutine; the
 * scope argument is not read. When NetCode.isNetOk accepts the code, a match on the expected
 * result type picks how the payload reaches onSuccess. Otherwise the failure is shown as a debug
 * toast, logged, reported to stats and passed to onFailed.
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

class NetPostOnNextParseTask(
    private val response: String,
    private val url: String,
    private val callback: INetCallback<Any>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MLog.d("ResponseParserData：$response")
        // A body that is not a JSON object fails with JSONException on Main.
        val dataJsonObject = ResponseParser.parseBodyOrFail(response, callback, url) ?: return
        // "status" wins over "code", and with neither key the code is 0; for example {"code":200}
        // gives 200 and {} gives 0.
        val errorCode = if (dataJsonObject.has("status")) {
            dataJsonObject.optInt("status")
        } else if (dataJsonObject.has("code")) {
            dataJsonObject.optInt("code")
        } else {
            0
        }
        // A missing message becomes an empty string, so onFailed can receive "".
        val errorMsg = if (dataJsonObject.has("message")) {
            dataJsonObject.optString("message")
        } else {
            ""
        }
        // "data" wins over "result". optString turns a nested object or array into its JSON text,
        // so the payload is always a String. With neither key, the whole response body is used.
        val data = if (dataJsonObject.has("data")) {
            dataJsonObject.optString("data")
        } else if (dataJsonObject.has("result")) {
            dataJsonObject.optString("result")
        } else {
            response
        }
        if (NetCode.isNetOk(errorCode)) {
            // Result type expected by the callback
            val resultClass: KClass<*> = Any::class
            when (resultClass) {
                JSONObject::class -> {
                    withContext(Dispatchers.Main) {
                        withContext(Dispatchers.Main, netPostOnNextJsonBlock(callback, data))
                    }
                }
                String::class -> {
                    withContext(Dispatchers.Main) { callback?.onSuccess(data) }
                }
                // Success is reported as true, whatever the payload holds.
                Boolean::class -> {
                    withContext(Dispatchers.Main) { callback?.onSuccess(true) }
                }
                Any::class -> {
                    withContext(Dispatchers.Main) { callback?.onSuccess(data) }
                }
                else -> {
                    // On blank data or a Gson failure, the error is logged and reported, and the
                    // callback receives onFailed.
                    try {
                        if (data.isNotBlank()) {
                            // Gson maps untyped JSON to maps, lists, strings, booleans and
                            // Doubles.
                            val any = Gson().fromJson(data, Any::class.java)
                            withContext(Dispatchers.Main) { callback?.onSuccess(any) }
                        } else {
                            MToast.showDebug("空数据")
                            MLog.e("接口异常--空数据")
                            MStatNew.hitHttpParseError(url, "请求结果空数据")
                            withContext(Dispatchers.Main) {
                                callback?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                            }
                        }
                    } catch (e: Exception) {
                        // The try also wraps the withContext that calls onSuccess, so an exception
                        // thrown by onSuccess lands here and is followed by onFailed.
                        MToast.showDebug("Exception:$e")
                        MLog.e("接口异常--Exception:$e")
                        MStatNew.hitHttpParseError(url, "T Exception:$e")
                        withContext(Dispatchers.Main) {
                            callback?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                        }
                    }
                }
            }
        }
        // errorCode is not changed above, so exactly one of the two isNetOk branches runs.
        if (!NetCode.isNetOk(errorCode)) {
            withContext(Dispatchers.Main) {
                ResponseParser.run {
                    MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                    MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                    MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
                    // The code and message passed here come from the response body, not from the
                    // HTTP layer.
                    callback?.onFailed(errorCode, errorMsg)
                }
            }
        }
    }
}
