package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.library.net.base.INetCallback

/**
 * The callback runs on the caller's dispatcher with no thread switch. A null callback does
 * nothing.
 */
suspend fun checkIdentityAuthSuccessA(
    callback: INetCallback<RealNameAuthResult>?,
    dataResult: String?
) {
    // Hands the raw result string over cast to the result type
    callback?.onSuccess(dataResult as RealNameAuthResult
    )
}
