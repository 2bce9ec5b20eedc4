/*
 * Forwards result unchanged, null included, to callBack.onSuccess when callBack is non-null.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback

private fun notifyResult(callBack: INetCallback<Any?>?, result: Any?) {
    callBack?.onSuccess(result)
}
