/*
 * Turns the raw text of a POST response into calls on an INetCallback. onError and blank bodies
 * fail at once through onFailed. Any other body is parsed on an IO coroutine: a status comes from
 * "status" or "code", a message from "message", and the payload from "data" or "result", or else
 * the whole body. A status that NetCode.isNetOk accepts is dispatched by the reified type T to a
 * parse helper or to Gson. Any other status goes to onFailed. Every callback from the coroutine is
 * made after switching to Dispatchers.Main.
 */
package com.velvidex.base.business.base.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

// POST 请求结果的观察者，T 为回调期望的数据类型
internal inline fun <reified T> PostObserver(
    callBack: INetCallback<T>?,
    url: String
): Observer<String> = object : Observer<String> {

    // The Disposable is not kept, so nothing in this observer can cancel the request.
    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        // ResponseParser.onErrorParse maps the throwable to a NetCode; its code and msg feed the
        // toast, log, stat hit and onFailed alike.
        val netCode = ResponseParser.onErrorParse(e, url)
        val errorCode = netCode.code
        val errorMsg = netCode.msg
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        callBack?.onFailed(errorCode, errorMsg)
    }

    override fun onComplete() {}

    override fun onNext(value: String) {
        // 需要在子线程处理的直接 CoroutineScope(Dispatchers.IO) 异步处理，涉及UI操作的 withContext(Dispatchers.Main) 主线程处理
        // 线程处理的顺序是先子后主
        if (value.isNullOrBlank()) {
            // A blank body counts as NullDataException and fails at once on the thread that called
            // onNext, without starting a coroutine.
            val netCode = NetCode.NullDataException
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        }
        try {
            // Parsing runs on IO; each outcome below switches to Main before calling the callback
            // or a helper.
            CoroutineScope(Dispatchers.IO).launch {
                MLog.d("ResponseParserData：$value")
                val obj = try {
                    // Text that is not a JSON object throws JSONException here; it is reported
                    // through onErrorParse, and return@launch ends the coroutine.
                    JSONObject(value)
                } catch (e: JSONException) {
                    MStatNew.hitHttpParseError(url, "JSONException:$e")
                    val netCode = ResponseParser.onErrorParse(e, url)
                    withContext(Dispatchers.Main) {
                        MLog.e("网络请求失败 errorCode=${netCode.code} errorMsg=${netCode.msg} url=$url")
                        callBack?.onFailed(netCode.code, netCode.msg)
                    }
                    return@launch
                }
                // "status" wins over "code"; a value that cannot be read as a number gives 0
                // through optInt.
                val status = when {
                    obj.has("status") -> obj.optInt("status")
                    obj.has("code") -> obj.optInt("code")
                    else -> 0
                }
                val message = when {
                    obj.has("message") -> obj.optString("message")
                    else -> ""
                }
                // optString gives a nested object or array as its JSON text, so the helpers and
                // Gson get a string. E.g. {"code":200,"message":"ok","result":{"id":1}} gives
                // status 200, message "ok" and data {"id":1}.
                val data = when {
                    obj.has("data") -> obj.optString("data")
                    obj.has("result") -> obj.optString("result")
                    else -> value
                }
                // Only status decides success; message is used just on the failure branch.
                if (NetCode.isNetOk(status)) {
                    // 按回调期望的数据类型分发
                    when (T::class) {
                        // T::class is compared for exact equality, so a subclass of a listed type,
                        // or any other type, falls to the Gson branch. Reading T here is why the
                        // function is inline with reified T.
                        JSONObject::class -> withContext(Dispatchers.Main) {
                            // Here T is JSONObject, so the cast inside onNextParseSuccess holds;
                            // data must be a JSON object's text for its constructor to succeed.
                            onNextParseSuccess(callBack, data)
                        }

                        String::class -> withContext(Dispatchers.Main) {
                            onStringParsed(callBack, data)
                        }

                        Boolean::class -> withContext(Dispatchers.Main) {
                            // Only the callback is passed; the payload is not used for Boolean.
                            onBooleanParsed(callBack)
                        }

                        Any::class -> withContext(Dispatchers.Main) {
                            // Matches only when T is exactly Any, not for other types.
                            onObjectParsed(callBack, data)
                        }

                        else -> try {
                            // Blank data on the Gson path is logged and counted; the callback gets
                            // onFailed with NullDataException.
                            if (data.isNullOrBlank()) {
                                MToast.showDebug("空数据")
                                MLog.e("接口异常--空数据")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "请求结果空数据"
                                )
                                withContext(Dispatchers.Main) {
                                    callBack?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                                }
                            } else {
                                //1.建立GSON对象
                                val gson = Gson()
                                //2.将JSON的String 转成一个JavaBean对象
                                val obj = gson.fromJson(data, T::class.java)
                                // fromJson gets T::class.java, the erased class, so any type
                                // arguments of T are not kept; malformed JSON throws and lands in
                                // the catch below.
                                withContext(Dispatchers.Main) {
                                    onGsonParsed(callBack, obj)
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure from the blank check or Gson is logged, mapped by
                            // onErrorParse and reported to onFailed on Main.
                            MToast.showDebug("Exception:$e")
                            MLog.e("接口异常--Exception:$e")
                            MStatNew.hitHttpParseError(
                                url,
                                "T Exception:$e"
                            )
                            val netCode = ResponseParser.onErrorParse(e, url)
                            withContext(Dispatchers.Main) {
                                callBack?.onFailed(netCode.code, netCode.msg)
                            }
                        }
                    }
                } else {
                    // A status that isNetOk rejects is passed to onFailed as the error code, with
                    // the server's message or "" if it was absent.
                    withContext(Dispatchers.Main) {
                        MToast.showDebug("errorCode=$status errorMsg=$message")
                        MLog.e("网络请求失败 errorCode=$status errorMsg=$message url=$url")
                        MStatNew.hitHttpParseError(
                            url,
                            "onError errorCode=$status errorMsg=$message"
                        )
                        callBack?.onFailed(status, message)
                    }
                }
            }
        } catch (e: JsonParseException) {
            // Each catch reports like onError, but records two stat hits: first the raw exception,
            // then the mapped code and message.
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            val netCode = ResponseParser.onErrorParse(e, url)
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: JSONException) {
            // Same reporting for an org.json parse failure, mapped by onErrorParse.
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            val netCode = ResponseParser.onErrorParse(e, url)
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: Exception) {
            // Any other exception gets the same reporting, with its NetCode from onErrorParse.
            MStatNew.hitHttpParseError(url, "Exception:$e")
            val netCode = ResponseParser.onErrorParse(e, url)
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        }
    }
}
