/*
 * Decodes a network response body into a G1Config and reports success or failure to an optional
 * INetCallback. The task is a suspend function over a CoroutineScope, so it is run by calling
 * invoke. invoke first reads a status code, a message and a payload from the JSON object. It then
 * either decodes the payload or hands the code and message to ResponseParser.parseErrorMsg. Each
 * callback call is wrapped in withContext(Dispatchers.Main).
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.group.G1Config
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

/**
 * Parses the common config response and hands the result to the callback on the main thread.
 */
class G1ConfigParseTask(
    private val response: String,
    private val url: String,
    private val callback: INetCallback<G1Config>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MLog.d("ResponseParserData："+response)

        // A body that is not a JSON object fails with JSONException on Main.
        val jsonObject = ResponseParser.parseBodyOrFail(response, callback, url) ?: return

        // "status" wins over "code", and a body with neither yields 0 for NetCode.isNetOk. For
        // example, {"status":1,"code":200} gives 1, and {"code":200} gives 200.
        val errorCode: Int = if (jsonObject.has("status")) {
            jsonObject.optInt("status")
        } else if (jsonObject.has("code")) {
            jsonObject.optInt("code")
        } else {
            0
        }

        // An absent "message" reaches parseErrorMsg as an empty string.
        val errorMsg: String = if (jsonObject.has("message")) {
            jsonObject.optString("message")
        } else {
            ""
        }

        // "data" is checked before "result". If neither key exists, the whole response string
        // becomes the payload, so a flat body is decoded by Gson in full. optString returns a
        // nested object's JSON text.
        val data = if (jsonObject.has("data")) {
            jsonObject.optString("data")
        } else if (jsonObject.has("result")) {
            jsonObject.optString("result")
        } else {
            response
        }

        if (NetCode.isNetOk(errorCode)) { //基础数据正常
            // The when compares KClass values by equality, so only the branch equal to
            // G1Config::class runs. A class not listed falls to the Gson branch.
            val resultClass: KClass<*> = G1Config::class
            when (resultClass) {
                JSONObject::class -> {
                    withContext(Dispatchers.Main, G1ConfigJsonOnMain(callback, data))
                }
                String::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(data as G1Config)
                    }
                }
                Boolean::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(true as G1Config)
                    }
                }
                Any::class -> {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(data as G1Config)
                    }
                }
                else -> {
                    // Any exception from Gson is caught here; the toast, log and stat hit record
                    // it, and the callback then receives onFailed.
                    try {
                        // A blank payload reaches the callback as onFailed.
                        if (data.isNotBlank()) {
                            // Gson decodes in the caller's coroutine context, and only the
                            // onSuccess call is moved to Main.
                            val t = Gson().fromJson(data, G1Config::class.java)
                            withContext(Dispatchers.Main) {
                                callback?.onSuccess(t)
                            }
                        } else {
                            // A blank payload is reported three ways: a debug toast, an error log
                            // and a parse-error stat hit for this url.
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
            // A code that isn't OK skips decoding entirely. The raw code, message and url go to
            // parseErrorMsg on Main, together with the callback.
            withContext(Dispatchers.Main) {
                ResponseParser.parseErrorMsg(errorCode, errorMsg, url, callback)
            }
        }
    }
}
