/*
 * Forwards an already parsed G7Config to onSuccess; a null callback skips the call.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback

/**
 * 处理Gson类型的数据分发
 */
internal fun deliverGsonResult(
    callback: INetCallback<G7Config>?,
    result: G7Config
) {
    callback?.onSuccess(result)

}
