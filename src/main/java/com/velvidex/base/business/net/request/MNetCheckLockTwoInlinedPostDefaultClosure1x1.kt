/*
 * Turns a raw response body into a LockTwo result and delivers it to an optional INetCallback on
 * the main dispatcher. The body is parsed into a JSONObject, from which a status code, a message
 * and a payload are pulled. A code accepted by NetCode.isNetOk leads to the success path, and any
 * other code leads to the error path. On success the payload is handed over according to how
 * LockTwo's class compares with several fixed types, with Gson decoding as the fallback. Every
 * failure is logged, shown as a debug toast and reported through MStatNew before onFailed is
 * called.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.LockTwo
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
 * Because it is a suspend (CoroutineScope) -> Unit, an instance can be passed directly as the
 * block of a coroutine builder such as withContext; url is used only for logging and stat reports,
 * and a null callback means results are dropped.
 */
class MNetCheckLockTwoInlinedPostDefaultClosure1x1(
    private val response: String,
    private val url: String,
    private val callback: INetCallback<LockTwo>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MLog.d("ResponseParserData：$response")
        // A body that is not a JSON object fails with JSONException on Main.
        val jsonObject = ResponseParser.parseBodyOrFail(response, callback, url) ?: return
        // "status" wins over "code" when both exist, so {"status":200,"code":500} yields 200; a
        // body with neither key gives 0.
        val code = when {
            jsonObject.has("status") -> jsonObject.optInt("status")
            jsonObject.has("code") -> jsonObject.optInt("code")
            else -> 0
        }
        // Used only by the error branch; an absent "message" becomes an empty string.
        val msg = if (jsonObject.has("message")) jsonObject.optString("message") else ""
        // optString returns an object or array value in string form, so {"data":{"id":1}} gives
        // the text {"id":1}; with neither key the whole body is used as the payload.
        val data = when {
            jsonObject.has("data") -> jsonObject.optString("data")
            jsonObject.has("result") -> jsonObject.optString("result")
            else -> response
        }
        // 处理结果
        when {
            NetCode.isNetOk(code) -> {  // 成功判断
                when {
                    // JSONObject处理
                    LockTwo::class == JSONObject::class -> {
                        withContext(Dispatchers.Main) {
                            // The JSONObject branch delegates to a separate block on Main that
                            // receives the callback and the payload text.
                            withContext(
                                Dispatchers.Main,
                                MNetCheckLockTwoInlinedPostDefaultClosure1x1x1x1(callback, data)
                            )
                        }
                    }
                    // String处理
                    LockTwo::class == String::class -> {
                        withContext(Dispatchers.Main) {
                            if (null != callback) {
                                val result = data as LockTwo
                                callback.onSuccess(result)
                            }
                        }
                    }
                    // Boolean处理
                    LockTwo::class == Boolean::class -> {
                        withContext(Dispatchers.Main) {
                            if (null != callback) {
                                // This branch reports true whatever the payload holds.
                                val result = true as LockTwo
                                callback.onSuccess(result)
                            }
                        }
                    }
                    // Any类型特殊处理
                    LockTwo::class == Any::class -> {
                        withContext(Dispatchers.Main) {
                            if (null != callback) {
                                val result = data as LockTwo
                                callback.onSuccess(result)
                            }
                        }
                    }
                    // 默认JSON解析处理
                    else -> {
                        // On a blank payload or a parse exception, the callback gets onFailed
                        // after the case is logged, toasted and reported.
                        try {
                            if (data.isNotBlank()) {
                                // Gson decoding runs on the caller's dispatcher; only the callback
                                // call is switched to Main.
                                val result = Gson().fromJson(data, LockTwo::class.java)
                                withContext(Dispatchers.Main) {
                                    callback?.onSuccess(result)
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
            }

            else -> {  // 错误处理
                // Logging, the toast and the stat report all run on Main here, unlike the
                // parse-failure path where they happen before the switch.
                withContext(Dispatchers.Main) {
                    val errorCode = code
                    val errorMsg = msg
                    MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                    MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                    MStatNew.hitHttpParseError(
                        url, "onError errorCode=$errorCode errorMsg=$errorMsg"
                    )
                    if (null != callback) {
                        callback.onFailed(errorCode, errorMsg)
                    }
                }
            }
        }
    }
}
