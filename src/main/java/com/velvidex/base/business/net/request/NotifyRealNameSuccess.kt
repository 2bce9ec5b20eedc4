/*
 * Reports success by casting the Boolean true to RealNameShowCheck for an optional callback.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameShowCheck
import com.velvidex.base.library.net.base.INetCallback

private fun notifyRealNameSuccess(callback: INetCallback<RealNameShowCheck>?) {
    callback?.onSuccess(true as RealNameShowCheck)
}
