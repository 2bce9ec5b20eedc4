/*
 * A suspend action that reports success to the optional callback using the constant true as a
 * UserRegister, with no response data. A null callback receives nothing.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

internal class RegisterTrueResult(
    private val callback: INetCallback<UserRegister>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onSuccess(true as UserRegister)
    }
}
