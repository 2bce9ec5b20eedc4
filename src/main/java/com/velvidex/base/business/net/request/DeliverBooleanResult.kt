/*
 * Passes the constant true, cast to G7Config, to onSuccess; nothing happens when callback is null.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback

/**
 * 处理Boolean类型的数据分发
 */
internal fun deliverBooleanResult(
    callback: INetCallback<G7Config>?
) {

    callback?.onSuccess(true as G7Config)

}
