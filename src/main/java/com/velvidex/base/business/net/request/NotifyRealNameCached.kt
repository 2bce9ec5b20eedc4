/*
 * Casts the cached string to RealNameShowCheck for onSuccess; with a null callback the cast is
 * never evaluated.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameShowCheck
import com.velvidex.base.library.net.base.INetCallback

private fun notifyRealNameCached(
    callback: INetCallback<RealNameShowCheck>?,
    dataResult: String?,
) {
    callback?.onSuccess(dataResult as RealNameShowCheck)
}
