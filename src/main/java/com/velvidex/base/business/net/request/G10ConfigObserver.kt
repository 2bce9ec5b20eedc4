/*
 * Turns the raw string emitted by an RxJava request for G10Config into calls on an INetCallback.
 * onNext rejects blank bodies at once, then parses on a background coroutine. The coroutine reads
 * a status code and message from the JSON envelope and picks the payload; on success it
 * deserializes the payload with Gson and calls onSuccess on the main thread. Server-reported
 * failures, empty payloads and Gson errors go to onFailed, and each is also logged, counted
 * through MStatNew against url and shown as a debug toast. onError and the catch blocks map an
 * exception type to a NetCode and report its code and message the same way.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.group.G10Config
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
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * callBack may be null, and then results are only logged and counted; url serves only as the label
 * in logs, toasts and statistics.
 */
class G10ConfigObserver(
    private val callBack:INetCallback<G10Config>?,
    private val url:String
) : Observer<String> {


    override  fun onSubscribe(d: Disposable) {

    }


    /**
     * The mapping tests e.cause, or e itself when it has no cause; a type not listed below maps
     * to NetCode.Default.
     */
    override  fun onError(e: Throwable) {
        MLog.e("onErrorParse:" + e.cause)
        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
        val cause = e.cause ?: e
        var errorBean: NetCode? = null
        // The checks run in order and the first match wins. JsonSyntaxException is tested before
        // JsonParseException because Gson's JsonSyntaxException extends JsonParseException, so the
        // reverse order would report every Gson syntax error under the general code.
        errorBean = if (cause is NullPointerException) {
            NetCode.NullPointerException
        } else if (cause is ConnectException) {
            NetCode.ConnectException
        } else if (cause is UnknownHostException) {
            NetCode.UnknownHostException
        } else if (cause is InterruptedException) {
            NetCode.InterruptedException
        } else if (cause is SocketTimeoutException) {
            NetCode.SocketTimeoutException
        } else if (cause is JsonSyntaxException) {
            NetCode.JsonSyntaxException
        } else if (cause is JsonParseException) {
            NetCode.JsonParseException
        } else if (cause is JSONException) {
            NetCode.JSONException
        } else {
            NetCode.Default
        }
        val errorCode = errorBean.code
        val errorMsg = errorBean.msg
        // Every failure path in this class reports the same way: debug toast, error log with url,
        // a statistics hit, then onFailed with the chosen code and message.
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=" + errorCode + " errorMsg=" + errorMsg + " url=" + url)
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        // onError runs on whatever thread the Observable delivers errors on; nothing here switches
        // to Main.
        callBack?.onFailed(errorCode, errorMsg)
    }

    override  fun onComplete() {

    }

    override  fun onNext(value: String) {
        // isBlank treats an empty string and whitespace-only text such as "  " alike. Such a body
        // is reported as NetCode.NullDataException right away on the emitting thread, and no
        // coroutine is started.
        if (value.isBlank()) {
            val errorBean = NetCode.NullDataException
            val errorCode = errorBean.code
            val errorMsg = errorBean.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=" + errorCode + " errorMsg=" + errorMsg + " url=" + url)
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        }
        var result: G10Config?
        try {
            // Parsing runs on IO; callbacks are delivered on Main
            CoroutineScope(Dispatchers.IO).launch {
                // This block runs after onNext has already returned, because each value starts its
                // own coroutine in a new IO scope.
                MLog.d("ResponseParserData：$value")
                // A null from parseBodyOrFail ends the coroutine here, and this method sends no
                // further callback in that case.
                val jsonObject = ResponseParser.parseBodyOrFail(value, callBack, url) ?: return@launch

                // 标准协议处理
                val statusKey = "status"
                val hasStatus = jsonObject.has("status")
                // The status comes from "status" when present, else from "code", else 0. For
                // example {"code":200} gives 200 and {"msg":"x"} gives 0; optInt also yields 0
                // when the key holds a non-numeric value.
                val parseInt = if (hasStatus) jsonObject.optInt(statusKey) else {
                    val codeKey = "code"
                    if (jsonObject.has(codeKey)) jsonObject.optInt(codeKey) else 0
                }
                val messageKey = "message"
                val hasMessage = jsonObject.has("message")
                // Without a "message" key, the message passed to onFailed is empty.
                val parseString = if (hasMessage) jsonObject.optString(messageKey) else ""
                val codeKey = "data"
                val dataKey = "result"
                // The payload is the "data" value, else "result", else the whole body, so a bare
                // object without an envelope is still parsed. optString renders a nested object or
                // array as its JSON text, which Gson then reads.
                val dataStr =
                        if (jsonObject.has(codeKey)) jsonObject.optString("data")
                        else if (jsonObject.has(dataKey)) jsonObject.optString("result")
                        else value
                // Whether a code counts as success is decided by NetCode.isNetOk alone; a body
                // with neither a status key nor a code key is tested as 0.
                val isSucc = NetCode.isNetOk(parseInt)
                if (isSucc) {
                    val clazz: KClass<*> = G10Config::class
                    when (clazz) {
                        JSONObject::class -> {
                            withContext(Dispatchers.Main) {
                                callBack?.onSuccess(JSONObject(dataStr) as G10Config)
                            }
                        }

                        String::class -> {
                            withContext(Dispatchers.Main) {
                                callBack?.onSuccess(dataStr as G10Config)
                            }
                        }

                        Boolean::class -> {
                            withContext(Dispatchers.Main) {
                                callBack?.onSuccess(Any() as G10Config)
                            }
                        }

                        Any::class -> {
                            withContext(Dispatchers.Main) {
                                callBack?.onSuccess(dataStr as G10Config)
                            }
                        }

                        else -> {
                            //特殊协议处理
                            try {
                                // A blank payload is logged and counted; the callback gets
                                // onFailed in that case.
                                if (dataStr.isNotBlank()) {
                                    // Gson maps the payload text onto G10Config. Malformed JSON
                                    // throws here and lands in the catch below, which reports it
                                    // as NetCode.JsonParseException.
                                    result = Gson().fromJson(
                                            dataStr,
                                            G10Config::class.java
                                    )
                                    withContext(Dispatchers.Main) {
                                        // If "data" holds JSON null, optString gives the text
                                        // "null" and fromJson returns null. The !! then throws,
                                        // and the catch below reports it as
                                        // NetCode.JsonParseException.
                                        callBack?.onSuccess(result!!)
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
                                // Exceptions thrown by onSuccess itself also end here, since the
                                // Main-thread call sits inside this try.
                                MToast.showDebug("Exception:$e")
                                MLog.e("接口异常--Exception:$e")
                                MStatNew.hitHttpParseError(url, "T Exception:$e")
                                withContext(Dispatchers.Main) {
                                    callBack?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                                }
                            }
                        }
                    }
                } else {
                    // The server's own status and message are passed on unchanged; for example
                    // status 401 with message "expired" leads to onFailed(401, "expired"). The
                    // logging here also runs on Main.
                    withContext(Dispatchers.Main) {
                        MToast.showDebug("errorCode=$parseInt errorMsg=$parseString")
                        MLog.e(
                                "网络请求失败 errorCode=" + parseInt + " errorMsg=" + parseString + " url=" + url
                        )
                        MStatNew.hitHttpParseError(
                                url,
                                "onError errorCode=$parseInt errorMsg=$parseString"
                        )
                        callBack?.onFailed(parseInt, parseString)
                    }
                }
            }
        } catch (e: JsonParseException) {
            // These handlers test only e.cause, not e itself, so an exception without a cause maps
            // to NetCode.Default.
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            MLog.e("onErrorParse:" + e.cause)
            MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
            var errorBean: NetCode? = null
            errorBean = if (e.cause is NullPointerException) {
                NetCode.NullPointerException
            } else if (e.cause is ConnectException) {
                NetCode.ConnectException
            } else if (e.cause is UnknownHostException) {
                NetCode.UnknownHostException
            } else if (e.cause is InterruptedException) {
                NetCode.InterruptedException
            } else if (e.cause is SocketTimeoutException) {
                NetCode.SocketTimeoutException
            } else if (e.cause is JsonSyntaxException) {
                NetCode.JsonSyntaxException
            } else if (e.cause is JsonParseException) {
                NetCode.JsonParseException
            } else if (e.cause is JSONException) {
                NetCode.JSONException
            } else {
                NetCode.Default
            }
            val errorCode = errorBean.code
            val errorMsg = errorBean.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=" + errorCode + " errorMsg=" + errorMsg + " url=" + url)
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: JSONException) {
            // This handler has the same cause mapping and reporting as the one above, applied to
            // org.json's JSONException.
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            MLog.e("onErrorParse:" + e.cause)
            MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
            var errorBean: NetCode? = null
            errorBean = if (e.cause is NullPointerException) {
                NetCode.NullPointerException
            } else if (e.cause is ConnectException) {
                NetCode.ConnectException
            } else if (e.cause is UnknownHostException) {
                NetCode.UnknownHostException
            } else if (e.cause is InterruptedException) {
                NetCode.InterruptedException
            } else if (e.cause is SocketTimeoutException) {
                NetCode.SocketTimeoutException
            } else if (e.cause is JsonSyntaxException) {
                NetCode.JsonSyntaxException
            } else if (e.cause is JsonParseException) {
                NetCode.JsonParseException
            } else if (e.cause is JSONException) {
                NetCode.JSONException
            } else {
                NetCode.Default
            }
            val errorCode = errorBean.code
            val errorMsg = errorBean.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=" + errorCode + " errorMsg=" + errorMsg + " url=" + url)
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: Exception) {
            // This handler catches any other Exception with the same cause-based mapping; Errors
            // are not caught here.
            MStatNew.hitHttpParseError(url, "Exception:$e")
            MLog.e("onErrorParse:" + e.cause)
            MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
            var errorBean: NetCode? = null
            errorBean = if (e.cause is NullPointerException) {
                NetCode.NullPointerException
            } else if (e.cause is ConnectException) {
                NetCode.ConnectException
            } else if (e.cause is UnknownHostException) {
                NetCode.UnknownHostException
            } else if (e.cause is InterruptedException) {
                NetCode.InterruptedException
            } else if (e.cause is SocketTimeoutException) {
                NetCode.SocketTimeoutException
            } else if (e.cause is JsonSyntaxException) {
                NetCode.JsonSyntaxException
            } else if (e.cause is JsonParseException) {
                NetCode.JsonParseException
            } else if (e.cause is JSONException) {
                NetCode.JSONException
            } else {
                NetCode.Default
            }
            val errorCode = errorBean.code
            val errorMsg = errorBean.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=" + errorCode + " errorMsg=" + errorMsg + " url=" + url)
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        }
    }
}
