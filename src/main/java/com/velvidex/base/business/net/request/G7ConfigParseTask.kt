/*
 * Turns one raw response body into a callback outcome, run as a suspend function with a scope. It
 * reads a status code, message and payload from the JSON envelope. On success the payload goes to
 * a delivery helper, or is deserialized with Gson in the else branch. Every failure goes to
 * onFailed or reportParseFailure, and each callback call this class makes runs on the Main
 * dispatcher.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.group.G7Config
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
 * 解析通用配置接口返回并回调
 */
class G7ConfigParseTask(
    private val response: String,
    private val url: String,
    private val callback: INetCallback<G7Config>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MLog.d("ResponseParserData："+response)
        // A body that is not a JSON object fails with JSONException on Main.
        val baseResponse = ResponseParser.parseBodyOrFail(response, callback, url) ?: return

        //基础的返回码
        val code = when {
            // status wins when both keys exist. With neither key the code is 0, and optInt also
            // gives 0 for a non-numeric value.
            baseResponse.has("status") -> baseResponse.optInt("status")
            baseResponse.has("code") -> baseResponse.optInt("code")
            else -> 0
        }

        // A missing message becomes an empty string, which reportParseFailure passes on unchanged.
        val errorMsg = when {
            baseResponse.has("message") -> baseResponse.optString("message")
            else -> ""
        }

        //通用结果
        val dataResult = when {
            // data is preferred over result, and optString turns a nested object into JSON text,
            // e.g. {"data":{"a":1}} gives {"a":1}. With neither key the whole body becomes the
            // payload.
            baseResponse.has("data") -> baseResponse.optString("data")
            baseResponse.has("result") -> baseResponse.optString("result")
            else -> response
        }


        // Delivery happens only for codes NetCode.isNetOk accepts. Any other code goes to
        // reportParseFailure with the parsed message.
        if (NetCode.isNetOk(code)) {
            // The branch is chosen by comparing the G7Config class itself with each listed class
            // in order, not by the response content. A class matching none of them falls to the
            // else branch.
            when (G7Config::class) {
                JSONObject::class -> {
                    withContext(Dispatchers.Main) {
                        dispatchJsonResult(callback, dataResult)
                    }
                }

                String::class -> {
                    withContext(Dispatchers.Main) {
                        deliverStringResult(callback, dataResult)
                    }
                }

                Boolean::class -> {
                    withContext(Dispatchers.Main) {
                        deliverBooleanResult(callback)
                    }
                }

                Any::class -> {
                    withContext(Dispatchers.Main) {
                        deliverObjectResult(callback, dataResult)
                    }
                }

                else -> {
                    try {
                        // Blank data is logged and reported, and the callback gets onFailed.
                        if (dataResult.isBlank()) {
                            MToast.showDebug("空数据")
                            MLog.e("接口异常--空数据")
                            MStatNew.hitHttpParseError(url, "请求结果空数据")
                            withContext(Dispatchers.Main) {
                                // Whitespace-only data counts as blank. The code sent is
                                // NetCode.NullDataException's, not the server's code.
                                callback?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                            }
                        } else {
                            // Malformed JSON throws inside the try, so it reaches the catch below
                            // rather than leaving the coroutine.
                            val result = Gson().fromJson(dataResult, G7Config::class.java)
                            withContext(Dispatchers.Main) {
                                //反回正确数据
                                deliverGsonResult(callback, result)
                            }
                        }
                    } catch (exception: Exception) {
                        // Any parse failure is logged and reported; the callback gets onFailed.
                        MToast.showDebug("Exception:$exception")
                        MLog.e("接口异常--Exception:$exception")
                        MStatNew.hitHttpParseError(url, "T Exception:$exception")
                        withContext(Dispatchers.Main) {
                            // The same JsonParseException code is sent whatever exception was
                            // caught.
                            callback?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                        }
                    }
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                // The toast, log and stat hit also run on Main here, before onFailed.
                reportParseFailure(code, errorMsg, callback, url)
            }
        }
    }
}
