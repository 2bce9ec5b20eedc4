/*
 * Turns each raw response string from an Rx stream into a ClipVideoData result or an error code
 * for an optional INetCallback. A blank or non-JSON body fails at once on the thread that called
 * onNext. Otherwise a coroutine reads the envelope fields status or code, message, and data or
 * result. It then picks a delivery helper, first by the success test in NetCode and then by which
 * class ClipVideoData is. Exception paths turn the thrown type into a NetCode entry through
 * onErrorParse. Failures raised in this class are logged, counted by MStatNew and shown as a debug
 * toast before callBack.onFailed is called.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velvidex.base.business.base.net.request.deliverBoolean
import com.google.gson.JsonSyntaxException
import com.velvidex.base.business.net.bean.ClipVideoData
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
 * @Description: 短视频信息
 */

class ClipDataObserver(private val callBack: INetCallback<ClipVideoData>?, private val url: String) : Observer<String> {
    /**
     * The Disposable is not kept, so this observer never disposes the subscription itself.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: String) {
        // isBlank also catches whitespace-only bodies; they fail with NullDataException on the
        // calling thread, and no coroutine is started.
        if (value.isBlank()) {
            val errorType = NetCode.NullDataException
            val errorCode = errorType.code
            val errorMsg = errorType.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=${url}")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        }
        try {
            // The envelope is read on the calling thread; bean parsing runs on the IO dispatcher,
            // so onNext returns before it finishes. Each
            // delivery switches to Main so callBack runs on the main thread.
            MLog.d("ResponseParserData：" + value)
            // Text that is not a JSON object makes JSONObject throw JSONException here, which
            // lands in the catch below before any coroutine starts.
            val dataJo = JSONObject(value)
            // A new scope is built for every value, so the launched work is tied to no lifecycle
            // and nothing outside it cancels the work.
            CoroutineScope(Dispatchers.IO).launch {
                // status wins over code, so {"status":0,"code":200} gives 0; with neither key the
                // code is also 0, and NetCode.isNetOk decides what that means.
                val code: Int = if (dataJo.has("status")) {
                    dataJo.optInt("status")
                } else if (dataJo.has("code")) {
                    dataJo.optInt("code")
                } else {
                    0
                }

                // 错误描述信息
                val message: String = if (dataJo.has("message")) {
                    dataJo.optString("message")
                } else {
                    ""
                }

                // data数据
                val dataResult: String = if (dataJo.has("data")) {
                    // optString returns a nested object as its JSON text, so {"data":{"id":1}}
                    // gives {"id":1}; with neither data nor result, the whole body is treated as
                    // the payload.
                    dataJo.optString("data")
                } else if (dataJo.has("result")) {
                    dataJo.optString("result")
                } else {
                    value
                }
                /**
                 * 网络请求成功
                 */
                if (NetCode.isNetOk(code)) {
                    // The branch depends only on which of these fixed classes ClipVideoData is; a
                    // bean class that is none of them reaches the Gson branch.
                    when (ClipVideoData::class) {
                        JSONObject::class -> {
                            // Json
                            withContext(Dispatchers.Main) {
                                deliverJsonObject(callBack, dataResult)
                            }
                            return@launch
                        }
                        String::class -> {
                            // 透传接口，String
                            withContext(Dispatchers.Main) {
                                deliverString(callBack, dataResult)
                            }
                            return@launch
                        }
                        Boolean::class -> {
                            withContext(Dispatchers.Main) {
                                deliverBoolean(callBack)
                            }
                            return@launch
                        }
                        // There is no return@launch here, but the when is the last statement of
                        // the success branch, so the coroutine ends after delivery anyway.
                        Any::class -> {
                            withContext(Dispatchers.Main) {
                                deliverAny(callBack, dataResult)
                            }
                        }
                        else -> {
                            //普通bean数据
                            try {
                                // A blank payload on success is logged and counted, and
                                // callBack gets onFailed.
                                if (dataResult.isNotBlank()) {
                                    // Gson fills ClipVideoData from dataResult by field name; any
                                    // exception here stays inside this coroutine and is caught
                                    // just below.
                                    val dataBean = Gson().fromJson(dataResult, ClipVideoData::class.java)
                                    withContext(Dispatchers.Main) {
                                        deliverClipVideoData(callBack, dataBean)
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
                                MToast.showDebug("Exception:" + e.toString())
                                MLog.e("接口异常--Exception:" + e.toString())
                                MStatNew.hitHttpParseError(url, "T Exception:" + e.toString())
                                // Passing e itself, not e.cause, lets a Gson JsonSyntaxException
                                // map to NetCode.JsonSyntaxException.
                                val errorType = onErrorParse(e, url)
                                withContext(Dispatchers.Main) {
                                    callBack?.onFailed(errorType.code, errorType.msg)
                                }
                            }
                            return@launch
                        }
                    }

                    /**
                     * 网络请求失败
                     */
                } else if (!NetCode.isNetOk(code)) {
                    // Every code that NetCode.isNetOk rejects goes here together with message,
                    // which may be empty.
                    withContext(Dispatchers.Main) {
                        deliverFailure(code, message, callBack, url)
                    }
                }
            }
        } catch (e: JsonParseException) {
            // The outer catches pass e.cause, so an exception with no cause maps to
            // NetCode.Default; each such failure calls hitHttpParseError three times: here, inside
            // onErrorParse and with the final code.
            MStatNew.hitHttpParseError(url, "JsonParseException:" + e.toString())
            val errorType = onErrorParse(e.cause, url)
            val errorCode = errorType.code
            val errorMsg = errorType.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=${url}")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:" + e.toString())
            val errorType = onErrorParse(e.cause, url)
            val errorCode = errorType.code
            val errorMsg = errorType.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=${url}")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: Exception) {
            // Only exceptions thrown before launch returns end up here; errors inside the launched
            // coroutine are not covered by this try.
            MStatNew.hitHttpParseError(url, "Exception:" + e.toString())
            val errorType = onErrorParse(e.cause, url)
            val errorCode = errorType.code
            val errorMsg = errorType.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=${url}")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        }
    }

    override fun onError(e: Throwable) {
        // e.cause is classified, or e itself when it has no cause, so a bare ConnectException
        // maps to NetCode.ConnectException.
        val errorType = onErrorParse(e.cause ?: e, url)
        val errorCode = errorType.code
        val errorMsg = errorType.msg
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=${url}")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        callBack?.onFailed(errorCode, errorMsg)
    }

    override fun onComplete() {
    }

    // 记录异常原因并映射为对应的错误码
    private fun onErrorParse(cause: Throwable?, url: String): NetCode {
        // Order matters because Gson's JsonSyntaxException extends JsonParseException and must be
        // tested first to keep its own code; a null cause falls through to NetCode.Default.
        MLog.e("onErrorParse:$cause")
        MStatNew.hitHttpParseError(url, "onErrorParse:$cause")
        return when (cause) {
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
    }
}
