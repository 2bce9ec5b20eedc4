/*
 * Passes a result of any type to an optional callback's onSuccess.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback

private fun notifyRealNameAny(
    callback: INetCallback<Any>?,
    result: Any,
) {
    callback?.onSuccess(result)
}
