/*
 * Builds an RxJava Observer that turns a string response body into either a success dispatch or an
 * onFailed call on callBack, choosing the dispatch by the reified type T. A blank body or a stream
 * error fails at once with a NetCode value. Otherwise the body is read as JSON, and its status or
 * code, message, and data or result fields are pulled out in a background coroutine. An ok code
 * goes to the JSONObject, String, Boolean or Any helper, or to a Gson parse into T, each on the
 * main dispatcher; other codes fail with the server's own code and message. Failures are also
 * shown as a debug toast, logged and reported through MStatNew with the url.
 */
package com.velvidex.base.business.base.net.request

import com.google.gson.Gson
import com.google.gson.JsonParseException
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
 * 解析字符串响应，并按 T 的类型把结果分发给 callBack 的 Observer
 * */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> post(callBack: INetCallback<Any>?, url: String): Observer<String> = object : Observer<String> {

    // The Disposable is not kept, and onComplete below does nothing either, so every outcome
    // reaches callBack from onNext or onError.
    override fun onSubscribe(d: Disposable) {
    }

    // A blank body fails here. For any other body the JSON parse runs on the calling thread and
    // the field work is handed to a coroutine.
    override fun onNext(value: String) {
        when{
            value.isBlank() -> {
                // Whitespace-only bodies such as "  " land here too, since isBlank is used.
                // onFailed is called on the calling thread, with no switch to Dispatchers.Main.
                val codeObj = NetCode.NullDataException
                val code = codeObj.code
                val msg = codeObj.msg
                MToast.showDebug("errorCode=${code} errorMsg=${msg}")
                MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
                MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                callBack?.onFailed(code, msg)
            }

            else -> try {

                // The body is read into a JSONObject here, so a malformed body reaches the catches
                // below. The rest runs on Dispatchers.IO after onNext has returned. Every callBack
                // call inside switches to Dispatchers.Main first.
                val json = JSONObject(value)
                // A fresh scope is made for every value, so two responses delivered to this
                // Observer are handled in separate coroutines with no fixed order between their
                // callbacks.
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    MLog.d("ResponseParserData："+value)
                    val code =
                        when {
                            // status wins over code when both exist, so {"status":200,"code":5}
                            // gives 200. With neither key the code is 0, and a value optInt cannot
                            // read as a number also gives 0.
                            json.has("status") -> json.optInt("status")
                            json.has("code") -> json.optInt("code")
                            else -> 0
                        }

                    val msg =
                        when{
                            // A missing message becomes the empty string, and that is what
                            // onFailed gets as msg for a non-ok code.
                            json.has("message") -> json.optString("message")
                            else -> ""
                        }

                    // data wins over result. optString turns a nested object into its JSON text,
                    // so {"code":0,"data":{"id":1}} yields {"id":1}. With neither key the whole
                    // body is used, so flat responses still reach the dispatchers.
                    val dataResult =
                        when {
                            json.has("data") -> json.optString("data")
                            json.has("result") -> json.optString("result")
                            else -> value
                        }

                    when{
                        // T::class is matched against fixed classes, which is why post must be
                        // inline with a reified T. For example, post<String> goes to
                        // dispatchString, and any other class, such as a data model, falls to the
                        // Gson branch.
                        NetCode.isNetOk(code) -> when (T::class as Any) {
                            JSONObject::class -> withContext(Dispatchers.Main) { dispatchJsonObject(callBack, dataResult) }
                            String::class -> withContext(Dispatchers.Main) { dispatchString(callBack, dataResult) }
                            // Only callBack is passed, so the Boolean path does not look at
                            // dataResult.
                            Boolean::class -> withContext(Dispatchers.Main) { dispatchBoolean(callBack) }
                            Any::class -> withContext(Dispatchers.Main) { dispatchObject(callBack, dataResult) }

                            else -> try {

                                // A blank dataResult, such as "data":"", is only toasted, logged
                                // and counted. callBack gets neither onSuccess nor onFailed in
                                // this case.
                                if (dataResult.isNotBlank()) {
                                    // Gson builds T from the JSON text in dataResult on the IO
                                    // thread, before the switch to Main for dispatchGson.
                                    val responseObj = Gson().fromJson(dataResult, T::class.java)
                                    withContext(Dispatchers.Main) { dispatchGson(callBack, responseObj) }
                                }else{
                                    MToast.showDebug("空数据")
                                    MLog.e("接口异常--空数据")
                                    MStatNew.hitHttpParseError(url, "请求结果空数据")
                                }

                            } catch (e: java.lang.Exception) {
                                // A Gson or dispatch failure is logged, and callBack gets onFailed
                                // with NetCode.JsonParseException.
                                MToast.showDebug("Exception:${e}")
                                MLog.e("接口异常--Exception:$e")
                                MStatNew.hitHttpParseError(url, "T Exception:$e")
                                withContext(Dispatchers.Main) {
                                    callBack?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                                }
                            }
                        }
                        else -> withContext(Dispatchers.Main) {
                            MToast.showDebug("errorCode=${code} errorMsg=${msg}")
                            MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
                            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                            callBack?.onFailed(code, msg)
                        }
                    }

                }

            } catch (e: JsonParseException) {
                // These catches cover only what throws before launch returns, mainly the
                // JSONObject(value) call. The coroutine body runs later and has its own catch
                // around the Gson branch.
                MStatNew.hitHttpParseError(url, "JsonParseException:$e")
                MLog.e("onErrorParse:${e.cause}")
                MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")

                // The NetCode is chosen from e.cause, not e, so an exception with no cause maps to
                // NetCode.Default. For example, a JSONException that wraps nothing gives
                // NetCode.Default's code and msg.
                val errorNetCode = when(e.cause){
                    is NullPointerException -> NetCode.NullPointerException
                    is ConnectException -> NetCode.ConnectException
                    is UnknownHostException -> NetCode.UnknownHostException
                    is InterruptedException -> NetCode.InterruptedException
                    is SocketTimeoutException -> NetCode.SocketTimeoutException
                    is com.google.gson.JsonSyntaxException -> NetCode.JsonSyntaxException
                    is com.google.gson.JsonParseException -> NetCode.JsonParseException
                    is org.json.JSONException -> NetCode.JSONException
                    else -> NetCode.Default
                }
                val code = errorNetCode.code
                val msg = errorNetCode.msg
                MToast.showDebug("errorCode=${code} errorMsg=${msg}")
                MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
                MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                callBack?.onFailed(code, msg)
            } catch (e: JSONException) {
                // The mapping and reporting are the same as in the Gson catch above; only the stat
                // label differs.
                MStatNew.hitHttpParseError(url, "JSONException:$e")
                MLog.e("onErrorParse:${e.cause}")
                MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")

                val errorNetCode = when(e.cause){
                    is NullPointerException -> NetCode.NullPointerException
                    is ConnectException -> NetCode.ConnectException
                    is UnknownHostException -> NetCode.UnknownHostException
                    is InterruptedException -> NetCode.InterruptedException
                    is SocketTimeoutException -> NetCode.SocketTimeoutException
                    is com.google.gson.JsonSyntaxException -> NetCode.JsonSyntaxException
                    is com.google.gson.JsonParseException -> NetCode.JsonParseException
                    is org.json.JSONException -> NetCode.JSONException
                    else -> NetCode.Default
                }
                val code = errorNetCode.code
                val msg = errorNetCode.msg
                MToast.showDebug("errorCode=${code} errorMsg=${msg}")
                MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
                MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                callBack?.onFailed(code, msg)
            } catch (e: Exception) {
                // Exception comes last so that the two narrower catches above get their own types
                // first. Anything else thrown before launch returns ends here.
                MStatNew.hitHttpParseError(url, "Exception:$e")
                MLog.e("onErrorParse:${e.cause}")
                MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")

                val errorNetCode = when(e.cause){
                    is NullPointerException -> NetCode.NullPointerException
                    is ConnectException -> NetCode.ConnectException
                    is UnknownHostException -> NetCode.UnknownHostException
                    is InterruptedException -> NetCode.InterruptedException
                    is SocketTimeoutException -> NetCode.SocketTimeoutException
                    is com.google.gson.JsonSyntaxException -> NetCode.JsonSyntaxException
                    is com.google.gson.JsonParseException -> NetCode.JsonParseException
                    is org.json.JSONException -> NetCode.JSONException
                    else -> NetCode.Default
                }
                val code = errorNetCode.code
                val msg = errorNetCode.msg
                MToast.showDebug("errorCode=${code} errorMsg=${msg}")
                MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
                MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                callBack?.onFailed(code, msg)
            }
        }
    }

    override fun onError(e: Throwable) {
        // Errors from the upstream Observable arrive here instead of onNext. onFailed is then
        // called on whatever thread delivers onError.
        MLog.e("onErrorParse:${e.cause}")
        MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")

        // The code comes from e.cause, or from e itself when it has no cause. For example, a
        // SocketTimeoutException with no cause yields NetCode.SocketTimeoutException.
        val errorNetCode = when(e.cause ?: e){
            is NullPointerException -> NetCode.NullPointerException
            is ConnectException -> NetCode.ConnectException
            is UnknownHostException -> NetCode.UnknownHostException
            is InterruptedException -> NetCode.InterruptedException
            is SocketTimeoutException -> NetCode.SocketTimeoutException
            is com.google.gson.JsonSyntaxException -> NetCode.JsonSyntaxException
            is com.google.gson.JsonParseException -> NetCode.JsonParseException
            is org.json.JSONException -> NetCode.JSONException
            else -> NetCode.Default
        }
        val code = errorNetCode.code
        val msg = errorNetCode.msg
        MToast.showDebug("errorCode=${code} errorMsg=${msg}")
        MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
        MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
        callBack?.onFailed(code, msg)
    }

    override fun onComplete() {
    }
}
