/*
 * ResponseParser turns a raw HTTP response string into the type that a caller's INetCallback
 * expects, or reports a failure to it. onNextParse rejects a null or blank body at once, then
 * parses on an IO coroutine, choosing the result by the reified T, and switches to Main to deliver
 * it. Parse exceptions are counted in MStatNew, mapped to a NetCode by onErrorParse(e, url), and
 * passed to onError, which logs and calls onFailed. The remaining public functions are thin
 * wrappers around these two error paths.
 */
package com.velvidex.base.business.base.net.parser

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.velvidex.base.business.net.bean.LockTwo
import com.velvidex.base.business.net.request.MNetCheckLockTwoInlinedPostDefaultClosure1x1
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object ResponseParser {
    inline fun <reified T> onNextParse(response: String?, callback: INetCallback<T>?, url: String) {
        // A null or blank body fails with NullDataException on the caller's thread, before any
        // coroutine starts.
        if (response.isNullOrBlank()) {
            onError(NetCode.NullDataException.code, NetCode.NullDataException.msg, callback, url)
            return
        }
        (CoroutineScope(Dispatchers.IO)).launch {
            try {
                //解析数据
                val dataResult: String = response
                // T::class can be read only because the function is inline with reified T. For
                // example, T = String delivers the body unchanged.
                when (T::class) {
                    JSONObject::class -> withContext(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            // The JSONObject is built inside the Main block, so a malformed body
                            // throws there and reaches the JSONException catch below.
                            callback?.onSuccess(JSONObject(dataResult) as T)
                        }
                    }
                    String::class -> withContext(Dispatchers.Main) {
                        callback?.onSuccess(dataResult as T)
                    }
                    Boolean::class -> withContext(Dispatchers.Main) {
                        // Any non-blank body yields true; its content is never read.
                        callback?.onSuccess(true as T)
                    }
                    Any::class -> withContext(Dispatchers.Main) {
                        callback?.onSuccess(dataResult as T)
                    }
                    else -> {
                        // The anonymous TypeToken keeps T's full generic type, such as List<Foo>.
                        // Gson runs on IO, and only the delivery moves to Main.
                        val result = Gson().fromJson<T>(dataResult, object : TypeToken<T>() {}.type)
                        withContext(Dispatchers.Main) {
                            callback?.onSuccess(result)
                        }
                    }
                }
            } catch (e: JsonParseException) {
                // JsonSyntaxException is a subclass of JsonParseException, so it lands here. The
                // same failure is counted again inside onErrorParse and onError.
                MStatNew.hitHttpParseError(url, "JsonParseException:" + e.toString())
                withContext(Dispatchers.Main) { onErrorParse(e, callback, url) }
            } catch (e: JSONException) {
                MStatNew.hitHttpParseError(url, "JSONException:" + e.toString())
                withContext(Dispatchers.Main) { onErrorParse(e, callback, url) }
            } catch (e: Exception) {
                MStatNew.hitHttpParseError(url, "Exception:" + e.toString())
                withContext(Dispatchers.Main) { onErrorParse(e, callback, url) }
            }
        }
    }

    inline fun <T> onErrorParse(e: Throwable, callback: INetCallback<T>?, url: String) {
        // Maps the throwable to a NetCode, then reports that code's code and msg through the
        // common failure path.
        val errorNetCode = onErrorParse(e, url)
        onError(errorNetCode.code, errorNetCode.msg, callback, url)
    }

    /**
     * The body as a JSONObject, or null once a body that is not a JSON object has been reported
     * to callback as JSONException on Main.
     */
    suspend fun <T> parseBodyOrFail(body: String, callback: INetCallback<T>?, url: String): JSONObject? = try {
        // On failure, this reports the error on Main and returns null, so the caller can stop
        // without a second report.
        JSONObject(body)
    } catch (e: JSONException) {
        withContext(Dispatchers.Main) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            onErrorParse(e, callback, url)
        }
        null
    }

    /** Logs and counts e, and returns the NetCode its cause, or e itself without one, maps to. */
    fun onErrorParse(e: Throwable, url: String): NetCode {
        // When e has no cause, the log and stat text read null. In the when below,
        // JsonSyntaxException is tested before its superclass JsonParseException, so it keeps its
        // own code.
        MLog.e("onErrorParse:" + e.cause)
        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
        // The code is chosen from the cause, or from e itself when it has no cause.
        val errorNetCode: NetCode = when (e.cause ?: e) {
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
        return errorNetCode
    }

    inline fun <T> onError(
        errorCode: Int,
        errorMsg: String,
        callback: INetCallback<T>?,
        url: String
    ) {
        // Shown only as a debug toast; the log and stat lines below are recorded either way.
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        // With a null callback the failure is only logged and counted. This runs on the caller's
        // thread, which is Main when reached from onNextParse's coroutine.
        callback?.onFailed(errorCode, errorMsg)
    }

    /**
     * Same as onError, with the parameters in a different order.
     */
    fun <T> parseErrorMsg(errorCode: Int, errorMsg: String, url: String, callback: INetCallback<T>?) =
        onError(errorCode, errorMsg, callback, url)

    fun <T> dealWithError(e: Throwable, callback: INetCallback<T>?, url: String) = onErrorParse(e, callback, url)

    fun parserFailed(netCode: NetCode, callBack: INetCallback<*>?, url: String) =
        onError(netCode.code, netCode.msg, callBack, url)

    fun parserThrowable(e: Throwable, errorMsg: String, callBack: INetCallback<*>?, url: String) =
        onErrorParse(e, callBack, url)

    suspend fun parseLockTwoResponse(response: String, url: String, callBack: INetCallback<LockTwo>?) = coroutineScope {
        // Invokes the built object with this scope. coroutineScope returns only after any
        // coroutines launched in that scope finish.
        MNetCheckLockTwoInlinedPostDefaultClosure1x1(response, url, callBack).invoke(this)
    }
}
