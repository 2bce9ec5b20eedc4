package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.library.net.base.INetCallback

/**
 * The callback runs on the caller's dispatcher. A null callback makes this do nothing.
 */
suspend fun checkIdentityAuthTrue(callback: INetCallback<RealNameAuthResult>?) {
    // Hands a plain true over cast to the result type
    callback?.onSuccess(true as RealNameAuthResult)
}
