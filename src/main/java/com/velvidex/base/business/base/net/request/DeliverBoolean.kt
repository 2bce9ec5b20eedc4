/*
 * Reports success with true, cast unchecked to T; a null callback does nothing.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

/**
 * 回调 true
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> deliverBoolean(callback: INetCallback<T>?) {
    callback?.run { this.onSuccess(true as T) }
}
