/*
 * Casts the raw data string to G7Config and hands it to onSuccess; a null callback skips it.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback

/**
 * 处理Any类型的数据分发
 */
internal fun deliverObjectResult(
    callback: INetCallback<G7Config>?,
    dataResult: String?
) {
    callback?.onSuccess(dataResult as G7Config)

}
