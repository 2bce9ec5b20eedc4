/*
 * Parses a JSON envelope response and reports the result to an optional INetCallback on the main
 * dispatcher. It reads a status from "status" or "code", a message, and a payload from "data" or
 * "result", and falls back to the whole response when neither payload key exists. If
 * NetCode.isNetOk accepts the status, the payload is converted according to the reified type T;
 * otherwise the status and message go to onFailed after a debug toast, a log line and a stat hit.
 * Parsing runs on the caller's coroutine context, and only the callback calls switch to Main.
 */
package com.velvidex.base.business.base.net.parser

import com.google.gson.Gson
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object EnvelopeResponseParser {

    /**
     * Inline and reified so that T::class can be checked at run time; it must be called from a
     * coroutine.
     */
    suspend inline fun <reified T : Any> onNextParse(
        response: String,
        url: String,
        callback: INetCallback<T>?
    ) {
        MLog.d("ResponseParserData：$response")
        val jsonObject = JSONObject(response)
        // "status" takes precedence over "code": {"status":3,"code":5} gives 3. With neither key
        // the status is 0, and NetCode.isNetOk decides whether 0 counts as success.
        val status = when {
            jsonObject.has("status") -> jsonObject.optInt("status")
            jsonObject.has("code") -> jsonObject.optInt("code")
            else -> 0
        }
        val message = if (jsonObject.has("message")) jsonObject.optString("message") else ""
        // optString turns a nested object into its JSON text, so the branches below parse it
        // again.
        val data = when {
            jsonObject.has("data") -> jsonObject.optString("data")
            jsonObject.has("result") -> jsonObject.optString("result")
            else -> response//兼容：无数据层接口
        }
        if (NetCode.isNetOk(status)) {
            when (T::class) {
                JSONObject::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(JSONObject(data) as T)
                    }
                }
                String::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(data as T)
                    }
                }
                // For a Boolean target, any accepted status reports true and the payload is
                // ignored.
                Boolean::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(true as T)
                    }
                }
                Any::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(data as T)
                    }
                }
                else -> {
                    // Parse failures and blank data are logged and counted, and the callback is
                    // told through onFailed.
                    try {
                        if (data.isNotBlank()) {
                            val gson = Gson()
                            // Gson gets the erased class, so generic type arguments of T are lost.
                            val item = gson.fromJson(data, T::class.java)
                            withContext(Dispatchers.Main) {
                                callback?.onSuccess(item)
                            }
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
            }
        } else {
            // The toast, log and stat calls also run on Main here, while the success branches
            // switch only around the callback.
            withContext(Dispatchers.Main) {
                MToast.showDebug("errorCode=$status errorMsg=$message")
                MLog.e("网络请求失败 errorCode=$status errorMsg=$message url=$url")
                MStatNew.hitHttpParseError(url, "onError errorCode=$status errorMsg=$message")
                callback?.onFailed(status, message)
            }
        }
    }
}
