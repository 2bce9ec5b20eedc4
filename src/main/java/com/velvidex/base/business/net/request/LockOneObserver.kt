/*
 * Receives raw response strings from an Rx stream, unwraps the common envelope and reports either
 * the payload or a failure to an INetCallback. A blank string fails at once with
 * NetCode.NullDataException on the emitting thread. Any other string is parsed in an IO coroutine,
 * and every callback call from there is switched to the main dispatcher with withContext. Stream
 * errors from onError go straight to ResponseParser.dealWithError, and most failure paths also
 * record a parse-error stat with the url.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velvidex.base.business.base.net.request.deliverBoolean
import com.velvidex.base.business.base.net.parser.ResponseParser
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
 * Rx 网络回包回调
 */
class LockOneObserver(private val callBack: INetCallback<JSONObject>?, private val url: String) : Observer<String> {

    /**
     * The Disposable is not stored, so this observer never disposes the subscription itself.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: String) {
        // Blank covers empty and whitespace-only bodies, which cannot be parsed as JSON, so they
        // fail before any coroutine starts.
        if (value.isNullOrBlank()) {
            val requestError = NetCode.NullDataException
            val errorCode = requestError.code
            val errorMsg = requestError.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        }

        try {
            CoroutineScope(Dispatchers.IO).launch {
                // 回包含密钥，只记录长度
                MLog.d("ResponseParserData：length=${value.length}")
                val resultJson = try {
                    JSONObject(value)
                } catch (e: JSONException) {
                    // Malformed JSON is recorded and handed to dealWithError on the main thread,
                    // and the coroutine then returns without reaching the code checks.
                    MStatNew.hitHttpParseError(url, "JSONException:$e")
                    withContext(Dispatchers.Main) { ResponseParser.dealWithError(e, callBack, url) }
                    return@launch
                }
                // status takes precedence over code, and a body with neither gives 0; for
                // {"status":1,"code":200} the code checked is 1.
                val code = if (resultJson.has("status")) resultJson.optInt("status") else if (resultJson.has("code")) resultJson.optInt("code") else 0
                val message = if (resultJson.has("message")) resultJson.optString("message") else ""
                // The payload is taken from data, then from result, and otherwise is the whole
                // body; optString renders a nested object as its JSON text, so {"data":{"a":1}}
                // yields {"a":1}.
                val resultValue = if (resultJson.has("data")) resultJson.optString("data") else if (resultJson.has("result")) resultJson.optString("result") else value
                if (NetCode.isNetOk(code)) {
                    // 回调结果类型
                    val resultClass: KClass<*> = JSONObject::class
                    // resultClass is fixed to JSONObject::class here, so the JSONObject branch
                    // runs deliverJson on the main thread and the coroutine returns.
                    when (resultClass) {
                        String::class -> {
                            withContext(Dispatchers.Main) {
                                deliverString(callBack, resultValue)
                            }
                            return@launch
                        }
                        Boolean::class -> {
                            withContext(Dispatchers.Main) {
                                deliverBoolean(callBack)
                            }
                            return@launch
                        }
                        JSONObject::class -> {
                            withContext(Dispatchers.Main) {
                                deliverJson(callBack, resultValue)
                            }
                            return@launch
                        }
                        Any::class -> {
                            withContext(Dispatchers.Main) {
                                deliverObject(callBack, resultValue)
                            }
                            return@launch
                        }
                    }
                    try {
                        if (resultValue.isNullOrBlank()) {
                            MToast.showDebug("空数据")
                            MLog.e("接口异常--空数据")
                            MStatNew.hitHttpParseError(url, "请求结果空数据")
                            withContext(Dispatchers.Main) {
                                callBack?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                            }
                            return@launch
                        }
                        val classValue = JSONObject::class.java
                        val t = Gson().fromJson(resultValue, classValue)
                        withContext(Dispatchers.Main) { deliverParsed(callBack, t) }
                    } catch (e: Exception) {
                        MToast.showDebug("Exception:$e")
                        MLog.e("接口异常--Exception:$e")
                        MStatNew.hitHttpParseError(url, "T Exception:$e")
                        withContext(Dispatchers.Main) {
                            callBack?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                        }
                    }
                } else {
                    // A code that NetCode.isNetOk rejects goes to deliverFailure with the envelope
                    // message, which is an empty string when the body has none.
                    withContext(Dispatchers.Main) { deliverFailure(code, message, callBack, url) }
                }
            }
        } catch (e: JsonParseException) {
            // Each handler records the exception text as a parse-error stat and then calls
            // dealWithError on the emitting thread.
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            ResponseParser.dealWithError(e, callBack, url)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            ResponseParser.dealWithError(e, callBack, url)
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:$e")
            ResponseParser.dealWithError(e, callBack, url)
        }
    }

    override fun onError(e: Throwable) {
        // Transport and stream errors skip parsing and are handled directly on the thread that
        // signals them.
        ResponseParser.dealWithError(e, callBack, url)
    }


    override fun onComplete() {
    }
}
