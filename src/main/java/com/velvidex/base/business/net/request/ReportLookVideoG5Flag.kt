/*
 * Passes true, cast to AdReward, to the callback's success; a null callback is ignored.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.AdReward
import com.velvidex.base.library.net.base.INetCallback

internal fun reportLookVideoG5Flag(callback: INetCallback<AdReward>?) {
    callback?.onSuccess(true as AdReward)
}
