/*
 * A suspend action that parses dataResult as JSON and hands it to the optional callback's
 * onSuccess as a UserRegister.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class RegisterJsonOnMain(
    private val callback: INetCallback<UserRegister>?,
    private val dataResult: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Deliver the parsed result on the main thread
        withContext(Dispatchers.Main) {
            // The JSONObject is built inside the main-dispatcher block, so the parsing also runs
            // on the main thread.
            callback?.onSuccess(JSONObject(dataResult) as UserRegister)
        }
    }
}
