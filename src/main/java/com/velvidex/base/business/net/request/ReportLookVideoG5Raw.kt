/*
 * Passes dataResult unchanged, cast to AdReward, to the callback's success; with a null callback
 * nothing is delivered.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.AdReward
import com.velvidex.base.library.net.base.INetCallback

internal fun reportLookVideoG5Raw(callback: INetCallback<AdReward>?,
                                  dataResult: String?) {
    callback?.onSuccess(dataResult as AdReward)
}
