/*
 * Takes the body of a GET response as an RxJava Observer, parses its JSON envelope in an IO
 * coroutine and reports the outcome to the callback on the main thread. onNext reads a status code
 * ("status", else "code"), a "message" and a payload ("data", else "result", else the whole body).
 * A code accepted by NetCode.isNetOk sends the payload to dispatchParsedData, and any other code
 * goes to dispatchError. Blank bodies and JSON errors go through onError or onFailed. Those paths
 * log the failure, count it with MStatNew.hitHttpParseError and give the callback a NetCode code
 * and message.
 */
package com.velvidex.base.business.base.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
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
 *    desc:get请求回调
 */
class GetObserver(
    private val callback: INetCallback<Any>?,
    private val url: String
) : Observer<String> {
    /**
     * The Disposable is not kept, so this observer holds no handle to cancel the upstream.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: String) {
        //使用kotlin提供的withContext来切换线程
        if (value.isNullOrBlank()) {
            // A blank body such as "" or "  " is reported on the calling thread as
            // NullDataException, and no coroutine is started.
            val code = NetCode.NullDataException.code
            val msg = NetCode.NullDataException.msg
            MToast.showDebug("errorCode=$code errorMsg=$msg")

            MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
            callback?.onFailed(code, msg)
            return
        }
        try {
            // Each response gets a new scope whose job is not kept. launch returns at once, so the
            // catches below see only exceptions raised while launching, not those thrown inside
            // the coroutine body.
            CoroutineScope(Dispatchers.IO).launch {
                MLog.d("ResponseParserData：" + value)
                // A body that is not a JSON object, such as a JSON array or plain text, throws
                // JSONException here. The failure is counted, onError runs on Main and the
                // coroutine ends.
                val resJson = try {
                    JSONObject(value)
                } catch (e: JSONException) {
                    MStatNew.hitHttpParseError(
                        url,
                        "JSONException:$e"
                    )
                    withContext(Dispatchers.Main) {
                        onError(e)
                    }
                    return@launch
                }
                // These defaults remain when their keys are absent, so a body with neither
                // "status" nor "code" is judged with code 0.
                var resultCode = 0
                var resultMessage = ""
                var resultData = ""
                // "status" wins when both keys exist, so {"status":200,"code":1} gives 200.
                if (resJson.has("status")) {
                    resultCode = resJson.optInt("status")
                } else if (resJson.has("code")) {
                    resultCode = resJson.optInt("code")
                }
                if (resJson.has("message")) {
                    resultMessage = resJson.optString("message")
                }
                // optString turns a nested object into its JSON text. With neither "data" nor
                // "result", as in {"code":0,"list":[]}, the whole body becomes the payload.
                if (resJson.has("data")) {
                    resultData = resJson.optString("data")
                } else if (resJson.has("result")) {
                    resultData = resJson.optString("result")
                } else {
                    resultData = value
                }
                if (NetCode.isNetOk(resultCode)) {//接口请求成功
                    // The type is fixed to Any::class, so the when below takes the Any branch and
                    // passes resultData unchanged as a String.
                    val kClass = Any::class
                    when {
                        kClass == JSONObject::class -> {//要求解析JSONObject
                            withContext(Dispatchers.Main) {
                                dispatchParsedData(callback, JSONObject(resultData))
                            }
                        }
                        kClass == String::class -> {//要求解析String类型
                            withContext(Dispatchers.Main) {
                                dispatchParsedData(callback, resultData)
                            }
                        }
                        kClass == Boolean::class -> {//要求解析Boolean类型
                            withContext(Dispatchers.Main) {
                                dispatchParsedData(callback, true)
                            }
                        }
                        kClass == Any::class -> {//要求解析Any类型
                            withContext(Dispatchers.Main) {
                                dispatchParsedData(callback, resultData)
                            }
                        }
                        else -> {//其他类型用Gson解析
                            try {
                                // A blank payload is reported as NullDataException instead of
                                // being handed to Gson.
                                if (resultData.isNullOrBlank()) {//空数据
                                    MToast.showDebug("空数据")
                                    MLog.e("接口异常--空数据")
                                    MStatNew.hitHttpParseError(
                                        url,
                                        "请求结果空数据"
                                    )
                                    withContext(Dispatchers.Main) {
                                        callback?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                                    }
                                } else {
                                    // Gson maps the payload text onto kClass. Any failure,
                                    // including a Gson parse error, is caught below and reported
                                    // as JsonParseException.
                                    val parsedData = Gson().fromJson<Any>(
                                        resultData,
                                        kClass.java
                                    )
                                    withContext(Dispatchers.Main) {
                                        dispatchParsedData(callback, parsedData)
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
                } else if (!NetCode.isNetOk(resultCode)) {//接口请求失败
                    // A rejected code is passed to dispatchError on Main together with the
                    // server's message, or "" when the body has no "message".
                    withContext(Dispatchers.Main) {
                        dispatchError(
                            resultCode,
                            resultMessage,
                            callback,
                            url
                        )
                    }
                }
            }
        } catch (e: JsonParseException) {
            // These catches cover only failures raised synchronously while launching the
            // coroutine. Each is counted first and then mapped by onError.
            MStatNew.hitHttpParseError(
                url,
                "JsonParseException:$e"
            )
            onError(e)
            return
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(
                url,
                "JSONException:$e"
            )
            onError(e)
            return
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(
                url,
                "Exception:$e"
            )
            onError(e)
            return
        }

    }

    /**
     * Maps by e.cause, or by e itself when it has no cause. An unlisted type ends as
     * NetCode.Default. JsonSyntaxException is a Gson subclass of JsonParseException, so it
     * must stay tested before it.
     */
    override fun onError(e: Throwable) {
        // e.cause may be null here, and both the log and the stat then record "null" while mapping
        // falls back to e.
        MLog.e("onErrorParse:" + e.cause)
        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
        val cause = e.cause ?: e
        val code: Int
        val msg: String
        if (cause is NullPointerException) {
            code = NetCode.NullPointerException.code
            msg = NetCode.NullPointerException.msg
        } else if (cause is ConnectException) {
            code = NetCode.ConnectException.code
            msg = NetCode.ConnectException.msg
        } else if (cause is UnknownHostException) {
            code = NetCode.UnknownHostException.code
            msg = NetCode.UnknownHostException.msg
        } else if (cause is InterruptedException) {
            code = NetCode.InterruptedException.code
            msg = NetCode.InterruptedException.msg
        } else if (cause is SocketTimeoutException) {
            code = NetCode.SocketTimeoutException.code
            msg = NetCode.SocketTimeoutException.msg
        } else if (cause is JsonSyntaxException) {
            code = NetCode.JsonSyntaxException.code
            msg = NetCode.JsonSyntaxException.msg
        } else if (cause is JsonParseException) {
            code = NetCode.JsonParseException.code
            msg = NetCode.JsonParseException.msg
        } else if (cause is JSONException) {
            code = NetCode.JSONException.code
            msg = NetCode.JSONException.msg
        } else {
            code = NetCode.Default.code
            msg = NetCode.Default.msg
        }
        // The toast comes from MToast.showDebug. Logging and counting happen before onFailed, and
        // a null callback gets nothing.
        MToast.showDebug("errorCode=$code errorMsg=$msg")
        MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
        callback?.onFailed(code, msg)
    }

    /**
     * Results are delivered per onNext, so completion needs no action.
     */
    override fun onComplete() {
    }
}
