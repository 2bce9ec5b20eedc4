/*
 * A suspend action that, when run, passes the stored dataResult string to the optional callback's
 * onSuccess as a UserRegister. With no callback it does nothing.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

internal class RegisterStringResult(
    private val callback: INetCallback<UserRegister>?,
    private val dataResult: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onSuccess(dataResult as UserRegister)
    }
}
