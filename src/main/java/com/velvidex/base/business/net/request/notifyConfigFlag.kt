/*
 * Answers callBack?.onSuccess with true cast to G5Config, and a null callBack does nothing.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G5Config
import com.velvidex.base.library.net.base.INetCallback

private fun notifyConfigFlag(callBack: INetCallback<Any>?) {
    callBack?.onSuccess(true as G5Config)
}
