/*
 * Acts as a suspend block that takes a raw response body, pulls a status code, message and payload
 * out of its JSON envelope, and hands the outcome to the optional callback on the Main dispatcher.
 * Parsing runs on whatever dispatcher invokes the block, and each callback call made here switches
 * to Main first. A success code routes the payload by the result type, while any other code goes
 * to ResponseParser.onError with the message and url.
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

class NetGetOnNextParseTask(
    private val response: String,
    private val url: String,
    private val callback: INetCallback<Any>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Every delivery here uses a safe call, so with a null callback the result is dropped while
     * the logging and stat reporting still run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        //正常返回的结构是{code: ,data: ,message:}
        MLog.d("ResponseParserData：$response")
        // A body that is not a JSON object fails with JSONException on Main.
        val jsonObj = ResponseParser.parseBodyOrFail(response, callback, url) ?: return
        // The "status" key wins over "code" when both are present; a body with neither gets 0, and
        // NetCode.isNetOk decides whether 0 counts as success.
        val responseCode: Int = if (jsonObj.has("status")) {
            jsonObj.optInt("status")
        } else if (jsonObj.has("code")) {
            jsonObj.optInt("code")
        } else {
            0
        }

        val responseMsg: String = if (jsonObj.has("message")) {
            jsonObj.optString("message")
        } else {
            ""
        }

        // optString turns a nested object or array into its JSON text, so {"data":{"id":5}} yields
        // the string {"id":5}; with neither "data" nor "result" the whole body is passed on
        // unchanged.
        var responseData: String = if (jsonObj.has("data")) {
            jsonObj.optString("data")
        } else if (jsonObj.has("result")) {
            jsonObj.optString("result")
        } else {
            response
        }

        // Target type of the parsed result
        val resultType: KClass<*> = Any::class

        // Each branch switches to Main only for the delivery and then returns at once, so no
        // branch falls through to the failure path.
        if (NetCode.isNetOk(responseCode)) {//请求成功，按结果类型回调
            when (resultType) {
                JSONObject::class -> {
                    withContext(Dispatchers.Main, netGetOnNextJsonBlock(callback, responseData))
                    return
                }
                String::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(responseData)
                    }
                    return
                }
                Boolean::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(true)
                    }
                    return
                }

                Any::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(responseData)
                    }
                    return
                }

                else -> {//解析data到自己对应的类
                    try {
                        // A blank payload is never handed to Gson; it ends in onFailed with
                        // NullDataException, after a debug toast, an error log and a parse-error
                        // stat for the url.
                        if (responseData.isNotBlank()) {
                            val data = Gson().fromJson(responseData, Any::class.java)
                            withContext(Dispatchers.Main) {
                                callback?.onSuccess(data)
                            }
                            return
                        } else {
                            MToast.showDebug("空数据")
                            MLog.e("接口异常--空数据")
                            MStatNew.hitHttpParseError(url,"请求结果空数据")
                            withContext(Dispatchers.Main) {
                                callback?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception thrown in the try block, including one from Gson, ends in
                        // onFailed with JsonParseException after the same toast, log and stat
                        // reporting.
                        MToast.showDebug("Exception:$e")
                        MLog.e("接口异常--Exception:$e")
                        MStatNew.hitHttpParseError(url,"T Exception:$e")
                        withContext(Dispatchers.Main) {
                            callback?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                        }
                    }
                }
            }
        } else {//请求失败 返回对应的错误信息
            // Non-success codes go to ResponseParser.onError on Main, which receives the code, the
            // server message and the url.
            withContext(Dispatchers.Main) {
                ResponseParser.onError(responseCode, responseMsg, callback, url)
            }
        }
    }
}
