/*
 * Like notifyConfigSuccess, casts dataResult to G5Config for callBack.onSuccess, and a null
 * callBack skips the cast.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G5Config
import com.velvidex.base.library.net.base.INetCallback

private fun notifyConfigSuccessCopy(callBack: INetCallback<Any>?, dataResult: String?) {
    callBack?.onSuccess(dataResult as G5Config)
}
