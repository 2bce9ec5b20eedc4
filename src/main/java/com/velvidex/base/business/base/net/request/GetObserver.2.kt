/*
 * Takes a request's raw string body from an RxJava stream and passes it to ResponseParser along
 * with the URL and callback. A blank body is reported at once as NullDataException. Any other body
 * is parsed on an IO coroutine, using the transform path when the callback is an
 * INetTransformCallback. Errors from the stream itself go straight to onErrorParse.
 */
package com.velvidex.base.business.base.net.request

import com.google.gson.JsonParseException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.stat.MStatNew

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException

class GetObserver(
        private val callBack: INetCallback<Any>?,
        private val url: String
) : Observer<String> {

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        ResponseParser.onErrorParse(callBack, url, e)
    }

    override fun onNext(value: String) {
        // Blank covers both empty and whitespace-only bodies, so no parse is attempted for them.
        if (value.isBlank()) {
            ResponseParser.onFailed(callBack, url, NetCode.NullDataException)
            return
        }
        try {
            //耗时操作放入协程
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    //转换判断
                    if (callBack is INetTransformCallback) {
                        ResponseParser.onStringParseT(callBack, url, value)
                    } else {
                        ResponseParser.onStringParse(callBack, url, value)
                    }
                } catch (e: JsonParseException) {
                    ResponseParser.onError(callBack, url, NetCode.JsonParseException)
                } catch (e: JSONException) {
                    ResponseParser.onError(callBack, url, NetCode.JsonParseException)
                } catch (e: Exception) {
                    ResponseParser.onErrorParse(callBack, url, e)
                }
            }
        } catch (e: JsonParseException) {
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            ResponseParser.onErrorParse(callBack, url, e)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            ResponseParser.onErrorParse(callBack, url, e)
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:$e")
            ResponseParser.onErrorParse(callBack, url, e)
        }
    }

    override fun onComplete() {}
}
