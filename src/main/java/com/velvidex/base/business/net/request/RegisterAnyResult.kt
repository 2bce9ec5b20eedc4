/*
 * A suspend action that, when run in a coroutine scope, passes the stored dataResult to the
 * callback's onSuccess as a UserRegister. A null callback makes it a no-op.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

internal class RegisterAnyResult(
    private val callback: INetCallback<UserRegister>?,
    private val dataResult: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onSuccess(dataResult as UserRegister)
    }
}
