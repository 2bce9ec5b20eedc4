/*
 * Turns the String result of an RxJava request into INetCallback calls, with url used only in log
 * and stat text. onError maps the failure to a NetCode, then logs, toasts, records a stat and
 * reports onFailed. onNext rejects a blank body at once. Otherwise it parses the JSON envelope on
 * an IO coroutine, taking the status from "status" or "code" and the payload from "data", "result"
 * or the whole body. It then calls onSuccess or onFailed on the Main dispatcher. callBack may be
 * null; every delivery uses a safe call, so a null callback still gets the logs and stats.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.velvidex.base.business.net.bean.RealNameAuthResult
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
 * callBack is nullable and typed Any, so onSuccess can receive a decoded object, a JSONObject, a
 * String or true, depending on the branch taken below.
 */
class CheckIdentityAuthObserver(
    private val callBack: INetCallback<Any>?,
    private val url: String
) : Observer<String> {

    /**
     * The Disposable is not stored, so this observer cannot cancel its own subscription.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        // With no cause, string concatenation logs "onErrorParse:null".
        MLog.e("onErrorParse:" + e.cause)
        // This stat records the raw cause; the one further down records the mapped code, so each
        // error gives two stat hits.
        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
        val errorCode: Int
        val errorMsg: String
        // The mapping looks at e.cause, or at e itself when it has no cause, so a bare
        // SocketTimeoutException maps to NetCode.SocketTimeoutException.
        val value = when (e.cause ?: e) {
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

        errorCode = value.code
        errorMsg = value.msg
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        // Nothing switches threads here, so onFailed runs on whichever thread RxJava delivers
        // onError on.
        callBack?.onFailed(errorCode, errorMsg)
    }

    /**
     * Results reach the callback only through onNext, so completion needs no action.
     */
    override fun onComplete() {
    }

    override fun onNext(value: String) {
        // A body of "" or only whitespace fails with NullDataException without any parsing, and
        // onFailed runs on the caller's thread.
        if(value.isBlank()) {
            val netCode = NetCode.NullDataException
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } else {
            try{
                // A new scope is made for each response, and the Job returned by launch is not
                // kept, so nothing here cancels a parse once it has started.
                CoroutineScope(Dispatchers.IO).launch {
                    MLog.d("ResponseParserData：$value")
                    val jsonObject = try {
                        // Malformed text such as "abc" throws here, is reported on Main as
                        // NetCode.JSONException, and return@launch ends the coroutine before any
                        // field is read.
                        JSONObject(value)
                    } catch (e: JSONException) {
                        withContext(Dispatchers.Main) {
                            MLog.e("网络请求失败 JSONException:$e url=$url")
                            MStatNew.hitHttpParseError(url, "JSONException:$e")
                            callBack?.onFailed(NetCode.JSONException.code, NetCode.JSONException.msg)
                        }
                        return@launch
                    }

                    // "status" wins when both keys exist. optInt converts a numeric string, so
                    // {"status":"200"} gives 200, and a non-numeric value gives 0. With neither
                    // key present, status is 0, and whether that counts as success is up to
                    // NetCode.isNetOk.
                    val status = if (jsonObject.has("status")) {
                        jsonObject.optInt("status")
                    } else if (jsonObject.has("code")) {
                        jsonObject.optInt("code")
                    } else 0

                    // A missing "message" becomes an empty string, which is what onFailed receives
                    // on the failure path.
                    val message = if (jsonObject.has("message")) {
                        jsonObject.optString("message")
                    } else ""

                    // optString turns a nested object into its JSON text, which Gson decodes
                    // below. For {"status":1,"message":"x"}, with no "data" or "result", data is
                    // the whole body string.
                    val data = if (jsonObject.has("data")) {
                        jsonObject.optString("data")
                    } else if(jsonObject.has("result")) {
                        jsonObject.optString("result")
                    } else {
                        value
                    }

                    //如果status接口成功
                    if (NetCode.isNetOk(status)) {
                        // Since type is fixed to RealNameAuthResult::class, the when below picks
                        // its branch by this class, and the success value comes from Gson decoding
                        // data into RealNameAuthResult.
                        val type = RealNameAuthResult::class //获取泛型数据类型
                        when (type) {
                            //JSONObject
                            JSONObject::class -> {
                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(JSONObject(data))
                                }
                            }
                            //String
                            String::class -> {
                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(data)
                                }
                            }
                            //Boolean
                            Boolean::class -> {
                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(true)
                                }
                            }
                            //Object
                            Any::class -> {
                                withContext(Dispatchers.Main) {
                                    callBack?.onSuccess(data)
                                }
                            }
                            else -> {
                                try {
                                    // When the payload is blank, a debug toast, a log line and
                                    // a stat hit are produced, and callBack receives onFailed.
                                    // When Gson throws, callBack receives onFailed too.
                                    if (data.isNotBlank()) {
                                        // A new Gson instance decodes data for each response.
                                        val obj = Gson().fromJson(data, type.java)
                                        // Only the delivery moves to Main; decoding stays on the
                                        // IO dispatcher.
                                        withContext(Dispatchers.Main) {
                                            callBack?.onSuccess(obj)
                                        }
                                    } else {
                                        //接口异常--空数据
                                        MToast.showDebug("空数据")
                                        MLog.e("接口异常--空数据")
                                        MStatNew.hitHttpParseError(url, "请求结果空数据")
                                        withContext(Dispatchers.Main) {
                                            callBack?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                                        }
                                    }
                                } catch (e: Exception) {
                                    //接口异常--Exception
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
                        //接口异常--非网络请求成功
                        if (!NetCode.isNetOk(status)) {
                            // The server's own status and message go to onFailed unchanged rather
                            // than as a NetCode. For example, {"code":401,"message":"expired"}
                            // gives onFailed(401, "expired") when isNetOk rejects 401.
                            withContext(Dispatchers.Main) {
                                MToast.showDebug("errorCode=$status errorMsg=$message")
                                MLog.e("网络请求失败 errorCode=$status errorMsg=$message url=$url")
                                MStatNew.hitHttpParseError(url, "onError errorCode=$status errorMsg=$message")
                                callBack?.onFailed(status, message)
                            }
                        }
                    }
                }
            } catch (e: JsonParseException) {
                //解析异常
                MStatNew.hitHttpParseError(url, "JsonParseException:$e")
                MLog.e("onErrorParse:" + e.cause)
                MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
                val errorCode: Int
                val errorMsg: String
                // Unlike onError, this matches e.cause only. When the cause is null, no is-check
                // matches and NetCode.Default is used.
                val value = when (e.cause) {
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
                errorCode = value.code
                errorMsg = value.msg
                MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
                callBack?.onFailed(errorCode, errorMsg)
            } catch (e: JSONException) {
                //解析异常
                MStatNew.hitHttpParseError(url, "JSONException:$e")
                MLog.e("onErrorParse:" + e.cause)
                MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
                val errorCode: Int
                val errorMsg: String
                val value = when (e.cause) {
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
                errorCode = value.code
                errorMsg = value.msg
                MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
                callBack?.onFailed(errorCode, errorMsg)
            } catch (e: Exception) {
                //解析异常
                MStatNew.hitHttpParseError(url, "Exception:$e")
                MLog.e("onErrorParse:" + e.cause)
                MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
                val errorCode: Int
                val errorMsg: String
                // Exceptions other than the two JSON types caught above land here, and their cause
                // is mapped the same way.
                val value = when (e.cause) {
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
                errorCode = value.code
                errorMsg = value.msg
                MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
                // As in onError, the failure is toasted, logged, recorded as a stat and then
                // reported, in that order, on the current thread.
                callBack?.onFailed(errorCode, errorMsg)
            }
        }
    }

}
