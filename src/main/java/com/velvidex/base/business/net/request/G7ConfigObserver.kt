/*
 * Receives a response string from an RxJava stream and passes the outcome to an optional callback.
 * A blank body is reported at once as a failure with the NullDataException code. Any other body is
 * handed, together with the url and callback, to commonConfigParse in a coroutine on a new IO
 * scope. Stream errors go through onErrorParse, which picks a NetCode from the exception and
 * reports it by debug toast, log, stat hit and onFailed.
 */
package com.velvidex.base.business.net.request

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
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
import org.json.JSONException

class G7ConfigObserver(private val callBack: INetCallback<Any>?,
                           private val url: String) : Observer<String> {

    /**
     * The Disposable is not kept, so this observer never cancels the upstream subscription.
     */
    override fun onSubscribe(d: Disposable) {
        // do nothing
    }

    override fun onNext(t: String) {

        // Blank covers empty and whitespace-only bodies, so a body of only spaces stops here and
        // never reaches the parser.
        if (t.isBlank()) {
            val errorCode = NetCode.NullDataException.code
            val errorMsg = NetCode.NullDataException.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        }

        try {
            // parsing runs on the IO dispatcher
            CoroutineScope(Dispatchers.IO).launch {
                commonConfigParse(t, url, callBack)
            }
        }
        catch (e: JsonParseException) {
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            onErrorParse(e)
        }
        catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            onErrorParse(e)
        }
        catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:$e")
            onErrorParse(e)
        }

    }


    override fun onError(e: Throwable) {

        onErrorParse(e)

    }

    // maps the failure cause to a NetCode and reports it
    private fun onErrorParse(e: Throwable) {

        // When e has no cause, these two lines record null, while the mapping below uses e itself.
        MLog.e("onErrorParse:${e.cause}")
        MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")

        // e.cause is inspected, or e itself when it has no cause. JsonSyntaxException extends
        // Gson's JsonParseException, so it must be checked first to keep its own code.
        val cause = e.cause ?: e
        // The first matching branch wins. For example, a bare SocketTimeoutException with no cause
        // maps to NetCode.SocketTimeoutException, and an unlisted type such as
        // IllegalStateException gets NetCode.Default.
        val data = when {
            cause is NullPointerException -> {
                NetCode.NullPointerException
            }
            cause is ConnectException -> {
                NetCode.ConnectException
            }
            cause is UnknownHostException -> {
                NetCode.UnknownHostException
            }
            cause is InterruptedException -> {
                NetCode.InterruptedException
            }
            cause is SocketTimeoutException -> {
                NetCode.SocketTimeoutException
            }
            cause is JsonSyntaxException -> {
                NetCode.JsonSyntaxException
            }
            cause is JsonParseException -> {
                NetCode.JsonParseException
            }
            cause is JSONException -> {
                NetCode.JSONException
            }
            else -> {
                NetCode.Default
            }
        }

        val errorCode = data.code
        val errorMsg = data.msg

        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        // In this class onFailed is reached only here and in the blank-body branch, and both paths
        // toast, log and count first.
        callBack?.onFailed(errorCode, errorMsg)
    }

    /**
     * Completion needs no handling because outcomes are already reported from onNext or onError.
     */
    override fun onComplete() {
        // do nothing
    }

}
