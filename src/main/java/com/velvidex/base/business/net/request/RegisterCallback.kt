/*
 * Wraps a register callback so that each outcome is first recorded in stats for the register
 * endpoint, with the request start time, and then forwarded unchanged.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UserRegister
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class RegisterCallback(private val requestStartTime: Long,private val callback: MCallbackNet<UserRegister>) : INetCallback<UserRegister> {

    override fun onSuccess(result: UserRegister) {
        // A success with a blank accessKey is still forwarded as a success, but it is recorded in
        // stats as a failure.
        if (result.accessKey.isBlank()) {
            MStatNew.hitHttpRequest("/bp/user/register",false,requestStartTime, "临时身份注册失败 accessKey空 ")
        } else {
            MStatNew.hitHttpRequest("/bp/user/register",true,requestStartTime, result.accessKey)
        }

        callback.onSuccess(result)
    }

    override fun onFailed(code: Int, errorInfo: String) {
        MStatNew.hitHttpRequest("/bp/user/register",false,requestStartTime, "$code $errorInfo")
        callback.onFailed(code, errorInfo)
    }

}
