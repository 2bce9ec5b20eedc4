/*
 * Passes an already parsed result to the callback's onSuccess; with a null callback the result is
 * dropped.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

/**
 *    desc:把解析好的数据交给回调,需在主线程调用
 */
fun dispatchParsedData(callback: INetCallback<Any>?, dataResult: Any) {
    callback?.onSuccess(dataResult)
}
