/*
 * Receives the raw response text of the register request from an RxJava stream and turns it into a
 * callback result. Blank text fails at once with the null-data code. Any other text is parsed in a
 * coroutine on the IO dispatcher, which reads the status, message and payload from the JSON
 * envelope. Each callback call inside that coroutine is switched to the main dispatcher. A status
 * that is not ok fails with the server's status and message, while an ok status delivers a
 * UserRegister built by Gson. Parse errors go through ResponseParser's onErrorParse.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.UserRegister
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

/**
 * callBack is held with a star-projected type and is cast to a concrete result type in each
 * success branch; url labels the logs and stats and is also passed to onErrorParse.
 */
class RegisterObserver(
    private val callBack: INetCallback<*>?,
    private val url: String
) : Observer<String> {

    /**
     * Errors from the stream go straight to onErrorParse, and this observer records no stat for
     * them itself.
     */
    override fun onError(e: Throwable) {
        with(ResponseParser) {
            onErrorParse(e, callBack, url)
        }
    }

    /**
     * The subscription is not kept, so this observer cannot dispose of it.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: String) {
        with(ResponseParser) {
            // Blank text never reaches the JSON parser; it fails on the thread that delivered
            // onNext, with the NullDataException code and message.
            if (value.isNullOrBlank()) {
                NetCode.NullDataException.apply {
                    MToast.showDebug("errorCode=$code errorMsg=$msg")
                    MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
                    MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                    callBack?.onFailed(code, msg)
                }
                return
            }

            // This try surrounds only the launch call, while exceptions thrown inside the
            // coroutine are handled by the try/catch blocks written inside it.
            try {
                // A new scope is created for each response and nothing here cancels it, so parsing
                // runs to the end even if the observer is no longer referenced.
                CoroutineScope(Dispatchers.IO).launch {
                    MLog.d("ResponseParserData：$value")
                    // Malformed JSON is recorded in stats and passed to onErrorParse on the main
                    // dispatcher, and the coroutine then ends.
                    val jsonObject = try {
                        JSONObject(value)
                    } catch (e: JSONException) {
                        withContext(Dispatchers.Main) {
                            MStatNew.hitHttpParseError(url, "JSONException:$e")
                            onErrorParse(e, callBack, url)
                        }
                        return@launch
                    }
                    // The status may come as "status" or "code", the payload as "data" or "result"
                    val status = if (jsonObject.has("status")) {
                        // If neither status nor code is present, status falls back to 0.
                        jsonObject.optInt("status")
                    } else if (jsonObject.has("code")) {
                        jsonObject.optInt("code")
                    } else {
                        0
                    }

                    val message = if (jsonObject.has("message")) {
                        jsonObject.optString("message")
                    } else {
                        ""
                    }

                    // If neither data nor result is present, the whole response text is used as
                    // the payload, so {"accessKey":"k"} is parsed directly; an object field comes
                    // back from optString as its JSON text.
                    val data = if (jsonObject.has("data")) {
                        jsonObject.optString("data")
                    } else if (jsonObject.has("result")) {
                        jsonObject.optString("result")
                    } else {
                        value
                    }

                    if (NetCode.isNetOk(status)) {
                        // The receiver is UserRegister::class, so it is compared with each listed
                        // class in turn and the else branch is the one taken.
                        with(UserRegister::class) {
                            when {
                                this == JSONObject::class -> {
                                    withContext(Dispatchers.Main) {
                                        (callBack as INetCallback<JSONObject>?)?.onSuccess(JSONObject(data))
                                    }
                                    return@launch
                                }

                                this == String::class -> {
                                    withContext(Dispatchers.Main) {
                                        (callBack as INetCallback<String>?)?.onSuccess(data)
                                    }
                                    return@launch
                                }

                                this == Boolean::class -> {
                                    withContext(Dispatchers.Main) {
                                        (callBack as INetCallback<Boolean>?)?.onSuccess(true)
                                    }
                                    return@launch
                                }

                                this == Any::class -> {
                                    withContext(Dispatchers.Main) {
                                        (callBack as INetCallback<Any>?)?.onSuccess(data)
                                    }
                                    return@launch
                                }

                                else -> {
                                    // Blank data or a Gson failure is logged and recorded in
                                    // stats, and the callback then gets onFailed.
                                    try {
                                        // For example, {"status":...,"data":""} yields an empty
                                        // data string and ends here with the NullDataException
                                        // code.
                                        if (data.isBlank()) {
                                            MToast.showDebug("空数据")
                                            MLog.e( "接口异常--空数据")
                                            MStatNew.hitHttpParseError(url, "请求结果空数据")
                                            withContext(Dispatchers.Main) {
                                                NetCode.NullDataException.apply { callBack?.onFailed(code, msg) }
                                            }
                                            return@launch
                                        }
                                        // Gson maps the payload's fields onto UserRegister;
                                        // malformed payload text throws a Gson parse exception,
                                        // which falls to the catch below.
                                        val t = Gson().fromJson(data, UserRegister::class.java)
                                        withContext(Dispatchers.Main) {
                                            (callBack as INetCallback<UserRegister>?)?.onSuccess(t)
                                        }
                                        return@launch
                                    } catch (e: Exception) {
                                        // The toast, log and stat run on the IO dispatcher, and
                                        // only onErrorParse is switched to the main dispatcher.
                                        MToast.showDebug("Exception:$e")
                                        MLog.e( "接口异常--Exception:$e")
                                        MStatNew.hitHttpParseError(url, "T Exception:$e")
                                        withContext(Dispatchers.Main) {
                                            onErrorParse(e, callBack, url)
                                        }
                                        return@launch
                                    }
                                }
                            }
                        }
                    } else if (!NetCode.isNetOk(status)) {
                        // The callback receives the envelope's own status value as the code, and
                        // an empty message when the message key is absent.
                        withContext(Dispatchers.Main) {
                            MToast.showDebug("errorCode=$status errorMsg=$message")
                            MLog.e("网络请求失败 errorCode=$status errorMsg=$message url=$url")
                            MStatNew.hitHttpParseError(url, "onError errorCode=$status errorMsg=$message")
                            callBack?.onFailed(status, message)
                        }
                        return@launch
                    }
                }
            } catch (e: JsonParseException) {
                MStatNew.hitHttpParseError(url, "JsonParseException:$e")
                onErrorParse(e, callBack, url)
            } catch (e: JSONException) {
                MStatNew.hitHttpParseError(url, "JSONException:$e")
                onErrorParse(e, callBack, url)
            } catch (e: Exception) {
                MStatNew.hitHttpParseError(url, "Exception:$e")
                onErrorParse(e, callBack, url)
            }
        }
    }


    /**
     * Completion needs no handling, because every result is delivered from onNext or onError.
     */
    override fun onComplete() {
    }

}
