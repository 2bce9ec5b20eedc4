/*
 * Turns a raw string response from an RxJava stream into an AdReward or an error code for an
 * INetCallback. onNext first parses the body into a JSONObject on the calling thread. A coroutine
 * on the IO dispatcher then picks the status, message and payload, deserializes the payload with
 * Gson, and hands each outcome to the callback on the main dispatcher. Blank bodies, unparseable
 * JSON and upstream errors are instead mapped to NetCode values, logged, counted through MStatNew
 * and reported through onFailed on the thread that delivered them. The callback is nullable, so
 * when it is absent only the callback calls are skipped, not the logging.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.velvidex.base.business.net.bean.AdReward
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * url is used only as a label in logs and parse-error stats. This observer makes no request of its
 * own.
 */
class ReportLookVideoG5Observer(
    private val callBack: INetCallback<AdReward>?,
    private val url: String
) : Observer<String> {
    /**
     * The Disposable is not stored, so nothing here disposes the subscription.
     */
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Each emitted string is handled on its own, so a stream that emits twice reports to the
     * callback twice.
     */
    override fun onNext(value: String) {

        // isBlank treats an empty or whitespace-only body as missing data and fails with
        // NullDataException without attempting to parse it.
        if (value.isBlank()) {
            val netCode = NetCode.NullDataException
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            // This path and the outer catch call back on the thread that delivered onNext. The
            // coroutine paths, by contrast, switch to Main first.
            callBack?.onFailed(errorCode, errorMsg)
        } else {
            try {
                // The body is read into a JSONObject here, and the rest of the parsing runs on the IO
                // dispatcher. Each callback below is switched to the main dispatcher with withContext.
                MLog.d("ResponseParserData：$value")
                // Malformed JSON throws here, before the launch, so it reaches the outer catch;
                // for example, a body of "abc" fails at this point and never enters the coroutine.
                val jsonObject = JSONObject(value)
                // A new scope is created for each response and the returned job is not kept, so
                // this work is tied neither to the subscription nor to any lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    // status takes priority over code when both keys exist, so
                    // {"status":1,"code":200} yields 1. A body with neither key, or with a
                    // non-numeric value, yields 0 through the default or optInt, and that 0 is
                    // then judged by NetCode.isNetOk like any other value.
                    val status = when {
                        jsonObject.has("status") -> jsonObject.optInt("status")
                        jsonObject.has("code") -> jsonObject.optInt("code")
                        else -> 0
                    }
                    // When the key is absent, the failure path reports an empty message.
                    val message = if (jsonObject.has("message")) jsonObject.optString("message") else ""
                    // data takes priority over result, and optString returns a nested object as
                    // its JSON text, so {"data":{"a":1}} gives {"a":1}. Without either key, the
                    // whole body is treated as the payload.
                    val data = when {
                        jsonObject.has("data") -> jsonObject.optString("data")
                        jsonObject.has("result") -> jsonObject.optString("result")
                        else -> value
                    }
                    // The success test and the failure test below use the same status, so exactly
                    // one of the two branches runs for each body.
                    if (NetCode.isNetOk(status)) {
                        // Generic result-type dispatch; only the AdReward branch can match here
                        when {
                            AdReward::class == JSONObject::class -> {
                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(JSONObject(data) as AdReward)
                                }
                            }

                            AdReward::class == String::class -> {
                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(data as AdReward)
                                }
                            }

                            AdReward::class == Boolean::class -> {
                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(true as AdReward)
                                }
                            }

                            AdReward::class == Any::class -> {

                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(data as AdReward)
                                }
                            }

                            else -> {
                                try {
                                    // A payload that is present but blank, such as "data":"",
                                    // counts as empty data and fails with NullDataException
                                    // instead of yielding an AdReward.
                                    if (data.isNotBlank()) {
                                        // Gson fills AdReward fields by name. Input it cannot read
                                        // throws, and the catch below logs and reports it.
                                        val g5 = Gson().fromJson(data, AdReward::class.java)
                                        withContext(Dispatchers.Main) {
                                            callBack?.onSuccess(g5)
                                        }
                                    } else {
                                        MToast.showDebug("空数据")
                                        MLog.e("接口异常--空数据")
                                        MStatNew.hitHttpParseError(url, "请求结果空数据")
                                        withContext(Dispatchers.Main) {
                                            callBack?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                                        }
                                    }
                                } catch (e: Exception) {
                                    MToast.showDebug("Exception:$e")
                                    MLog.e("接口异常--Exception:$e")
                                    MStatNew.hitHttpParseError(url, "T Exception:$e")
                                    withContext(Dispatchers.Main) {
                                        callBack?.onFailed(NetCode.Default.code, NetCode.Default.msg)
                                    }
                                }
                            }
                        }
                    }
                    // Here the toast, the logs and the stat run on Main together with onFailed,
                    // while the success-path errors above are logged on the IO thread.
                    if (!NetCode.isNetOk(status)) {
                        withContext(Dispatchers.Main) {
                            MToast.showDebug("errorCode=$status errorMsg=$message")
                            MLog.e("网络请求失败 errorCode=$status errorMsg=$message url=$url")
                            MStatNew.hitHttpParseError(url, "onError errorCode=$status errorMsg=$message")
                            callBack?.onFailed(status, message)
                        }
                    }
                }
            } catch (e: Exception) {
                // Both branches map e.cause rather than e, so an exception that carries no cause
                // falls through to NetCode.Default. The two branches differ only in the text of
                // their first stat.
                when (e) {
                    is JsonParseException, is JSONException -> {
                        // The prefix records which JSON library raised the error.
                        MStatNew.hitHttpParseError(
                            url,
                            (if (e is JsonParseException) "JsonParseException:" else "JSONException:") + e
                        )
                        MLog.e("onErrorParse:" + e.cause)
                        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
                        val netCode: NetCode = when (e.cause) {
                            is NullPointerException -> NetCode.NullPointerException
                            is ConnectException -> NetCode.ConnectException
                            is UnknownHostException -> NetCode.UnknownHostException
                            is InterruptedException -> NetCode.InterruptedException
                            is SocketTimeoutException -> NetCode.SocketTimeoutException
                            is JsonSyntaxException -> NetCode.JsonSyntaxException
                            is JsonParseException -> NetCode.JsonParseException
                            is JSONException -> NetCode.JSONException
                            else -> NetCode.Default
                        }
                        val errorCode = netCode.code
                        val errorMsg = netCode.msg
                        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                        MStatNew.hitHttpParseError(
                            url,
                            "onError errorCode=$errorCode errorMsg=$errorMsg"
                        )
                        callBack?.onFailed(errorCode, errorMsg)
                    }

                    else -> {
                        // Any other synchronous failure is logged and mapped the same way, with
                        // the exception's own text in the first stat.
                        MStatNew.hitHttpParseError(url, "Exception:$e")
                        MLog.e("onErrorParse:" + e.cause)
                        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
                        val netCode: NetCode = when (e.cause) {
                            is NullPointerException -> NetCode.NullPointerException
                            is ConnectException -> NetCode.ConnectException
                            is UnknownHostException -> NetCode.UnknownHostException
                            is InterruptedException -> NetCode.InterruptedException
                            is SocketTimeoutException -> NetCode.SocketTimeoutException
                            is JsonSyntaxException -> NetCode.JsonSyntaxException
                            is JsonParseException -> NetCode.JsonParseException
                            is JSONException -> NetCode.JSONException
                            else -> NetCode.Default
                        }
                        val errorCode = netCode.code
                        val errorMsg = netCode.msg
                        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                        MStatNew.hitHttpParseError(
                            url,
                            "onError errorCode=$errorCode errorMsg=$errorMsg"
                        )
                        callBack?.onFailed(errorCode, errorMsg)
                    }
                }
            }
        }

    }

    /**
     * Upstream failures are classified by e.cause, or by e itself when it has no cause, so a
     * SocketTimeoutException thrown with no cause reports NetCode.SocketTimeoutException.
     */
    override fun onError(e: Throwable) {
        // e.cause may be null, in which case the text null is logged and recorded.
        MLog.e("onErrorParse:" + e.cause)
        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
        val netCode: NetCode = when (e.cause ?: e) {
            is NullPointerException -> NetCode.NullPointerException
            is ConnectException -> NetCode.ConnectException
            is UnknownHostException -> NetCode.UnknownHostException
            is InterruptedException -> NetCode.InterruptedException
            is SocketTimeoutException -> NetCode.SocketTimeoutException
            is JsonSyntaxException -> NetCode.JsonSyntaxException
            is JsonParseException -> NetCode.JsonParseException
            is JSONException -> NetCode.JSONException
            else -> NetCode.Default
        }
        val errorCode = netCode.code
        val errorMsg = netCode.msg
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        // This is the only callback call for a stream error. The upstream failure is not retried
        // here.
        callBack?.onFailed(errorCode, errorMsg)
    }

    /**
     * Results are delivered only from onNext, so a stream that completes without emitting never
     * calls the callback.
     */
    override fun onComplete() {
    }
}
