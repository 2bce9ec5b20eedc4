/*
 * Turns a raw response body from an RxJava stream into a RealNameShowCheck result or an error code
 * for an INetCallback. onNext rejects a blank body at once, then parses the rest on an IO
 * coroutine: it reads a status code, a message and a payload, and reports a bad code or decodes
 * the payload. onError maps transport and parse exceptions to NetCode values. Results and most
 * failures reach callBack on the Main dispatcher, and every failure is also logged, counted
 * against url and shown through MToast.showDebug first.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.RealNameShowCheck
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
 * When callBack is null the same parsing, logging and stats still run, but no one is told the
 * outcome; url is used only to label logs and stats.
 */
class CheckRealNameObserver(private val callBack: INetCallback<RealNameShowCheck>?, private val url: String) : Observer<String> {

    /**
     * The Disposable is not kept, so this observer cannot cancel the upstream request.
     */
    override fun onSubscribe(d: Disposable) {}

    /**
     * Maps on e.cause, or on e itself when it has no cause. A type not listed becomes
     * NetCode.Default. The raw cause is logged and counted first, then the mapped
     * code.
     */
    override fun onError(e: Throwable) {
        (ResponseParser).apply {
            // Only e.cause is printed here, so an exception with no cause is logged and counted as
            // "onErrorParse:null".
            MLog.e("onErrorParse:${e.cause}")
            MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
            // For example, a RuntimeException wrapping a SocketTimeoutException maps to
            // NetCode.SocketTimeoutException, and a bare SocketTimeoutException with no cause maps
            // to the same code because e itself is checked.
            val parserError = when (e.cause ?: e) {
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
            // Every failure report in this class uses this order: debug toast, error log, stat,
            // then callBack.onFailed.
            MToast.showDebug("errorCode=${parserError.code} errorMsg=${parserError.msg}")
            MLog.e("网络请求失败 errorCode=${parserError.code} errorMsg=${parserError.msg} url=${url}")
            MStatNew.hitHttpParseError(url, "onError errorCode=${parserError.code} errorMsg=${parserError.msg}")
            callBack?.onFailed(parserError.code, parserError.msg)
        }
    }

    override fun onNext(value: String) {
        (ResponseParser).apply {

            //判断是否为空数据
            if (value.isBlank()) {
                // A body that is empty or only whitespace is reported here, synchronously on the
                // calling thread, before any coroutine starts.
                val parserError = NetCode.NullDataException
                MToast.showDebug("errorCode=${parserError.code} errorMsg=${parserError.msg}")
                MLog.e("网络请求失败 errorCode=${parserError.code} errorMsg=${parserError.msg} url=${url}")
                MStatNew.hitHttpParseError(url, "onError errorCode=${parserError.code} errorMsg=${parserError.msg}")
                callBack?.onFailed(parserError.code, parserError.msg)
            } else {

                try {

                    // A new scope is made for each value and is not cancelled by this class;
                    // launch returns at once, so onNext returns before parsing is done.
                    CoroutineScope(Dispatchers.IO).launch {

                        // The whole raw body is written to the debug log.
                        MLog.d("ResponseParserData：$value")

                        // A body that is not a JSON object, for example a top-level array, fails
                        // with JSONException on Main.
                        val jsonObject = ResponseParser.parseBodyOrFail(value, callBack, url) ?: return@launch

                        //优先判断status 其次是code
                        val code = when {
                            // "status" wins over "code": {"status":0,"code":200} gives 0. optInt
                            // returns 0 when the value is not a number, and a body with neither
                            // key also gives 0.
                            jsonObject.has("status") -> {
                                jsonObject.optInt("status")
                            }

                            jsonObject.has("code") -> {
                                jsonObject.optInt("code")
                            }

                            else -> {
                                0
                            }
                        }

                        val msg = when {
                            // A missing "message" becomes an empty string, which is then passed to
                            // onFailed as msg.
                            jsonObject.has("message") -> {
                                jsonObject.optString("message")
                            }

                            else -> {
                                ""
                            }
                        }

                        // "data" wins over "result", and a nested object comes back as its JSON
                        // text; with neither key the whole body is used, so
                        // {"status":200,"name":"x"} is decoded as a whole.
                        val resultData = when {
                            jsonObject.has("data") -> {
                                jsonObject.optString("data")
                            }

                            jsonObject.has("result") -> {
                                jsonObject.optString("result")
                            }

                            else -> {
                                value
                            }
                        }


                        //如果code不正常则证明数据有问题 使用code和message回调错误
                        if (!NetCode.isNetOk(code)) {
                            // A bad code is reported on Main with the code and message taken from
                            // the body, not a NetCode value.
                            withContext(Dispatchers.Main) {
                                MToast.showDebug("errorCode=${code} errorMsg=${msg}")
                                MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
                                MStatNew.hitHttpParseError(url, "onError errorCode=${code} errorMsg=${msg}")
                                callBack?.onFailed(code, msg)
                            }
                        } else {
                            //code正常所以表示数据没有问题 继续判断数据是啥
                            val resultType: KClass<*> = RealNameShowCheck::class
                            // KClass values are compared by equality, so the branch whose class
                            // equals RealNameShowCheck's runs, and any other class goes to the
                            // Gson branch.
                            when (resultType) {


                                JSONObject::class -> {
                                    withContext(Dispatchers.Main) {
                                        callBack?.run {
                                            // Builds a new JSONObject from the payload text and
                                            // casts it to the result type.
                                            onSuccess(JSONObject(resultData) as RealNameShowCheck)
                                        }
                                    }

                                }

                                String::class -> {
                                    withContext(Dispatchers.Main) {
                                        callBack?.onSuccess(resultData as RealNameShowCheck)
                                    }

                                }

                                Boolean::class -> {
                                    withContext(Dispatchers.Main) {
                                        // Passes true without looking at the payload.
                                        callBack?.onSuccess(true as RealNameShowCheck)
                                    }
                                }

                                Any::class -> {
                                    withContext(Dispatchers.Main) {
                                        callBack?.onSuccess(resultData as RealNameShowCheck)
                                    }
                                }

                                else -> {
                                    try {
                                        // {"status":200,"data":""} gives an empty payload, so it
                                        // is reported as NullDataException and not given to Gson.
                                        if (resultData.isNotBlank()) {
                                            val t = Gson().fromJson(resultData, RealNameShowCheck::class.java)
                                            withContext(Dispatchers.Main) {
                                                callBack?.onSuccess(t)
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
                                        // Decoding errors are logged, shown in debug builds
                                        // through showDebug, counted against url and reported.
                                        MToast.showDebug("Exception:$e")
                                        // Any exception from decoding, whatever its kind, is
                                        // reported as NetCode.JsonParseException.
                                        MLog.e("接口异常--Exception:$e")
                                        MStatNew.hitHttpParseError(url, "T Exception:$e")
                                        withContext(Dispatchers.Main) {
                                            callBack?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (e: JsonParseException) {
                    // Unlike onError, this block maps on e.cause only, with no fallback to e, so
                    // an exception without a cause maps to NetCode.Default.
                    MStatNew.hitHttpParseError(url, "JsonParseException:$e")
                    MLog.e("onErrorParse:${e.cause}")
                    MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
                    val parserError = when (e.cause) {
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
                    MToast.showDebug("errorCode=${parserError.code} errorMsg=${parserError.msg}")
                    MLog.e("网络请求失败 errorCode=${parserError.code} errorMsg=${parserError.msg} url=${url}")
                    MStatNew.hitHttpParseError(url, "onError errorCode=${parserError.code} errorMsg=${parserError.msg}")
                    callBack?.onFailed(parserError.code, parserError.msg)
                } catch (e: JSONException) {
                    // Maps on e.cause alone, as in the block above; a JSONException with no cause
                    // becomes NetCode.Default.
                    MStatNew.hitHttpParseError(url, "JSONException:$e")
                    MLog.e("onErrorParse:${e.cause}")
                    MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
                    val parserError = when (e.cause) {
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
                    MToast.showDebug("errorCode=${parserError.code} errorMsg=${parserError.msg}")
                    MLog.e("网络请求失败 errorCode=${parserError.code} errorMsg=${parserError.msg} url=${url}")
                    MStatNew.hitHttpParseError(url, "onError errorCode=${parserError.code} errorMsg=${parserError.msg}")
                    callBack?.onFailed(parserError.code, parserError.msg)
                } catch (e: Exception) {
                    // Catches any other exception thrown while the coroutine is set up, and maps
                    // it on e.cause in the same way.
                    MStatNew.hitHttpParseError(url, "Exception:$e")
                    MLog.e("onErrorParse:${e.cause}")
                    MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
                    val parserError = when (e.cause) {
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
                    MToast.showDebug("errorCode=${parserError.code} errorMsg=${parserError.msg}")
                    MLog.e("网络请求失败 errorCode=${parserError.code} errorMsg=${parserError.msg} url=${url}")
                    MStatNew.hitHttpParseError(url, "onError errorCode=${parserError.code} errorMsg=${parserError.msg}")
                    callBack?.onFailed(parserError.code, parserError.msg)
                }
            }

        }

    }

    /**
     * Stream completion triggers no callback; results come only from onNext and onError.
     */
    override fun onComplete() {

    }

}
