/*
 * Passes an already built result through unchanged as the success value, unless the callback is
 * null.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback

internal suspend fun commonConfigResultSuccess(callback: INetCallback<Any>?, result: Any) {
    callback?.onSuccess(result)
}
