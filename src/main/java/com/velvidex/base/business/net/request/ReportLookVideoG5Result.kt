/*
 * Delivers result as it is to the callback's success, for any type; a null callback drops it.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback

internal fun <T> reportLookVideoG5Result(callback: INetCallback<T>?,
                                         result: T) {
    callback?.onSuccess(result)
}
