/*
 * Turns each response string from an RxJava stream into a G5Config result or a failure code for an
 * INetCallback. onNext hands the body to parseResponse. That method rejects blank input at once.
 * Otherwise it reads status, message and payload from the JSON on an IO coroutine and switches to
 * the main thread before each callback made inside that coroutine. Stream errors and the catch
 * blocks go through onErrorParse, which maps the exception type to a NetCode entry, then logs and
 * reports it. The url is used only to tag logs and parse-error statistics.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.group.G5Config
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
 * @Description: 公共配置 数据解析
 */
class G5ConfigObserver(private val callBack: INetCallback<Any>?, private val url: String) :
    Observer<String> {

    /**
     * The Disposable is not kept, so this observer cannot cancel the subscription itself.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    /**
     * Stream errors skip parsing and go straight to the exception-to-NetCode mapping.
     */
    override fun onError(e: Throwable) {
        onErrorParse(e, callBack)
    }

    /**
     * T is fixed to G5Config, so the when below takes the branch for G5Config::class; unless that
     * class is one of the listed base types, this is the Gson branch.
     */
    override fun onNext(value: String) {
        parseResponse<G5Config>(value, callBack, url)
    }

    /**
     * Reified T lets the method test T::class at run time and pass T::class.java to Gson, which
     * needs the function to be inline.
     */
    private inline fun <reified T : Any> parseResponse(data: String, callback: INetCallback<Any>?, url: String) {
        // Blank input fails on the caller's thread with NullDataException, before any coroutine
        // starts.
        if (data.isBlank()) {
            val errorCode = NetCode.NullDataException.code
            val errorMsg = NetCode.NullDataException.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callback?.onFailed(errorCode, errorMsg)
            return
        }
        try {
            // launch returns at once, so the catches below see only errors raised while starting
            // it; the parsing itself runs later on an IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                MLog.d("ResponseParserData：$data")
                // A null result ends the coroutine here, with no further callback from this
                // method.
                val responseJson = ResponseParser.parseBodyOrFail(data, callback, url) ?: return@launch
                // 状态
                val responseCode: Int = if (responseJson.has("status")) {
                    // status wins over code; {"code":200} yields 200, and a body with neither key
                    // gives 0, which NetCode.isNetOk then judges like any other code.
                    responseJson.optInt("status")
                } else if (responseJson.has("code")) {
                    responseJson.optInt("code")
                } else {
                    0
                }
                // 提示信息
                val responseMsg: String = if (responseJson.has("message")) {
                    responseJson.optString("message")
                } else {
                    ""
                }
                // 数据
                val dataResult: String = if (responseJson.has("data")) {
                    // data wins over result, and optString renders a nested object or array as its
                    // JSON text; with neither key the whole body becomes the payload.
                    responseJson.optString("data")
                } else if (responseJson.has("result")) {
                    responseJson.optString("result")
                } else {
                    data
                }
                //是否成功
                val isSuccess = NetCode.isNetOk(responseCode)
                if (isSuccess) {
                    // 处理基础类型
                    when (T::class) {
                        // Each base-type branch hands the payload over on the main thread and ends
                        // the coroutine.
                        JSONObject::class -> {
                            withContext(Dispatchers.Main) {
                                callback?.onSuccess(JSONObject(dataResult) as T)
                            }
                            return@launch
                        }
                        String::class -> {
                            withContext(Dispatchers.Main) {
                                callback?.onSuccess(dataResult)
                            }
                            return@launch
                        }
                        Boolean::class -> {
                            // The Boolean case reports true and ignores the payload.
                            withContext(Dispatchers.Main) { callback?.onSuccess(true) }
                            return@launch
                        }
                        Any::class -> {
                            withContext(Dispatchers.Main) { callback?.onSuccess(dataResult) }
                            return@launch
                        }
                        else -> {
                            try {
                                // Only the Gson branch checks for an empty payload, so a body like
                                // {"code":200,"data":""} fails here with NullDataException instead
                                // of reaching Gson.
                                if (dataResult.isBlank()) {
                                    MToast.showDebug("空数据")
                                    MLog.e("接口异常--空数据")
                                    MStatNew.hitHttpParseError(url, "请求结果空数据")
                                    withContext(Dispatchers.Main) {
                                        callback?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                                    }
                                    return@launch
                                } else {
                                    // A Gson error, or any other exception in this block, is
                                    // reported as JsonParseException.
                                    val result = Gson().fromJson(dataResult, T::class.java)
                                    withContext(Dispatchers.Main) {
                                        callback?.onSuccess(result)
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
                // A failed status goes to ResponseParser.onError on the main thread with the code
                // and message read above.
                if (!isSuccess) {
                    withContext(Dispatchers.Main) {
                        ResponseParser.onError(
                            responseCode, responseMsg, callback, url
                        )
                    }
                }
            }
        } catch (e: JsonParseException) { //数据解析异常
            // Each handler records the exception type in the statistics and then reports it
            // through onErrorParse.
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            onErrorParse(e, callback)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            onErrorParse(e, callback)
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:$e")
            onErrorParse(e, callback)
        }
    }

    private fun onErrorParse(e: Throwable, callback: INetCallback<Any>?) {
        // This runs on whatever thread called it, with no switch to main; with a null callback
        // only the logging remains.
        MLog.e("onErrorParse:${e.cause}")
        MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
        // The mapping inspects e.cause, or e itself when it has no cause.
        val exceptionResult = when (e.cause ?: e) {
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
        // The when above tests JsonSyntaxException before its Gson superclass JsonParseException,
        // so the more specific code wins. For example, a wrapper whose cause is a
        // SocketTimeoutException yields NetCode.SocketTimeoutException.
        val errorCode = exceptionResult.code
        val errorMsg = exceptionResult.msg
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        // The callback receives only the NetCode code and message, not the exception.
        callback?.onFailed(errorCode, errorMsg)
    }
}
