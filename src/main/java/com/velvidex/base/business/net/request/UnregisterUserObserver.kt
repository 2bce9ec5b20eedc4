/*
 * Observes the raw String response of a request and turns it into an UnregisterResult or a failure
 * for an INetCallback. Each body is parsed in a coroutine on Dispatchers.IO, and every callback is
 * made through withContext(Dispatchers.Main). A status comes from "status" or "code", a message
 * from "message", and the payload from "data", "result" or the whole body. A status that
 * NetCode.isNetOk accepts leads to Gson parsing of the payload, and any other status goes straight
 * to onFailed. Blank bodies, bad JSON, empty payloads and Gson errors become failures, and most of
 * these paths also record a parse-error stat against url.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * callBack may be null, and then results are dropped; url tags every stat and ResponseParser
 * report.
 */
class UnregisterUserObserver(
    private val callBack: INetCallback<*>?,
    private val url:String
) : Observer<String> {
    override fun onSubscribe(d: Disposable) {

    }

    /**
     * Only starts the work: the result reaches callBack later, after onNext has already returned.
     */
    override fun onNext(value: String) {
        // Fixed to UnregisterResult, so of the type checks below only the Gson path can match.
        val dataParseClass: KClass<*> = UnregisterResult::class
        // A blank body is reported as NetCode.NullDataException without launching any coroutine.
        if (value.isNullOrBlank()) {
            ResponseParser.parserFailed(NetCode.NullDataException,callBack,url)
            return
        }

        // Only exceptions raised while starting the coroutine reach the catch blocks below; errors
        // inside it are handled in place.
        try {
            // 把解析过程切到 IO 线程
            CoroutineScope(Dispatchers.IO).launch {

                MLog.d("ResponseParserData：$value")

                // 使用 JSONObject 检查状态
                val json = try {
                    // A body that isn't a JSON object, such as a bare array, fails here and is
                    // reported on the main thread.
                    JSONObject(value)
                } catch (e: JSONException) {
                    withContext(Dispatchers.Main) {
                        MStatNew.hitHttpParseError(url, "JSONException:$e")
                        ResponseParser.parserThrowable(e,errorMsg="onErrorParse:",callBack = callBack,url=url)
                    }
                    return@launch
                }
                // "status" wins over "code": {"status":3,"code":7} gives 3, and a body with
                // neither gives 0, which isNetOk then judges.
                val status = when {
                    json.has("status") -> json.optInt("status")
                    json.has("code") -> json.optInt("code")
                    else -> 0
                }
                // The message is only used when the status is not ok.
                val msg = when {
                    json.has("message") -> json.optString("message")
                    else -> ""
                }

                // 解析 payload（可能在多个字段）
                when {
                    NetCode.isNetOk(status) -> {
                        // {"result":{"id":1}} with no "data" gives the nested object's JSON text;
                        // with neither key the full body is parsed.
                        val dataString = when {
                            json.has("data") -> json.optString("data")
                            json.has("result") -> json.optString("result")
                            else -> value
                        }

                        // 先针对常见目标类型处理
                        if (dataParseClass == JSONObject::class) {

                            withContext(Dispatchers.Main) {
                                try {
                                    val data = dataString
                                    (callBack as? INetCallback<JSONObject>)?.onSuccess(
                                        if (data.isNotBlank()) JSONObject(
                                            data
                                        ) else JSONObject()
                                    )
                                } catch (e: Exception) {
                                    MLog.e("接口异常--Exception:$e")
                                    MToast.showDebug("Exception:$e")
                                    val failure = NetCode.JSONException
                                    callBack?.onFailed(failure.code, failure.msg)

                                }
                            }
                            return@launch
                        }

                        if (dataParseClass == String::class) {
                            withContext(Dispatchers.Main) {
                                (callBack as? INetCallback<String>)?.onSuccess(dataString)
                            }
                            return@launch
                        }

                        if (dataParseClass == Boolean::class) {
                            withContext(Dispatchers.Main) {
                                (callBack as? INetCallback<Boolean>)?.onSuccess(true)
                            }
                            return@launch
                        }

                        if (dataParseClass == Any::class) {
                            withContext(Dispatchers.Main) {
                                (callBack as? INetCallback<Any>)?.onSuccess(dataString)
                            }
                            return@launch
                        }

                        // 其它情况（普通 POJO）用 Gson 解析
                        try {
                            // A blank payload such as "data":"" shows a debug toast, logs, records
                            // a parse-error stat, and callBack gets onFailed.
                            if (dataString.isNotBlank()) {
                                // A payload that doesn't fit UnregisterResult throws here and ends
                                // in the catch below.
                                val gsonResult =
                                    Gson().fromJson(dataString, UnregisterResult::class.java)

                                withContext(Dispatchers.Main) {
                                    (callBack as? INetCallback<UnregisterResult>)?.onSuccess(gsonResult)
                                }
                                return@launch
                            } else {
                                MToast.showDebug("空数据")
                                MLog.e("接口异常--空数据")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "请求结果空数据"
                                )
                                withContext(Dispatchers.Main) {
                                    callBack?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                                }
                                return@launch
                            }
                        } catch (e: Exception) {
                            // Any Gson error is reported to callBack as NetCode.JSONException, not
                            // as the original exception.
                            MToast.showDebug("Exception:$e")
                            MLog.e("接口异常--Exception:$e")
                            MStatNew.hitHttpParseError(
                                url,
                                "T Exception:$e"
                            )
                            withContext(Dispatchers.Main) {
                                val failure = NetCode.JSONException
                                callBack?.onFailed(failure.code, failure.msg)
                            }
                        }

                    }
                    // Passes the server's own status and message on, e.g. {"code":5,"message":"x"}
                    // gives onFailed(5, "x") if isNetOk rejects 5.
                    !NetCode.isNetOk(status) -> {
                        withContext(Dispatchers.Main) {
                            callBack?.onFailed(status, msg)
                        }
                        return@launch
                    }
                    else -> {}
                }
            }
            // Skips the catch blocks once the coroutine has been started.
            return
        } catch (e: JsonParseException) {
            // Each synchronous failure records its exception type as a parse-error stat before
            // ResponseParser reports it.
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            ResponseParser.parserThrowable(e,errorMsg="onErrorParse:",callBack = callBack,url=url)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            ResponseParser.parserThrowable(e,errorMsg="onErrorParse:",callBack = callBack,url=url)
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:$e")
            ResponseParser.parserThrowable(e,errorMsg="onErrorParse:",callBack = callBack,url=url)
        }
    }

    /**
     * Nothing is done here, since every result is sent from onNext.
     */
    override fun onComplete() {

    }

    /**
     * Transport or stream errors skip parsing and are reported through ResponseParser with the
     * same prefix.
     */
    override fun onError(e: Throwable) {
        ResponseParser.parserThrowable(e,errorMsg="onErrorParse:",callBack = callBack,url=url)
    }

}
