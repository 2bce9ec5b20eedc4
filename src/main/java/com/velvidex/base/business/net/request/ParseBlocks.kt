package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.BindWechat
import com.velvidex.base.business.net.bean.group.G1Config
import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// 各接口的解析协程体，委托给对应的 …ParseTask 类

@Suppress("UNCHECKED_CAST")
suspend fun bindWechatResultTask(data: String, url: String, callback: INetCallback<*>?) = coroutineScope {
    BindWechatParseTask(data, url, callback as INetCallback<BindWechat>?).invoke(this)
}

@Suppress("UNCHECKED_CAST", "FunctionName")
fun CommonConfigParseBlock(body: String, url: String, callBack: INetCallback<Any>?): suspend CoroutineScope.() -> Unit =
    G1ConfigParseTask(body, url, callBack as INetCallback<G1Config>?)

@Suppress("UNCHECKED_CAST")
suspend fun commonConfigParse(body: String, url: String, callBack: INetCallback<Any>?) = coroutineScope {
    G7ConfigParseTask(body, url, callBack as INetCallback<G7Config>?).invoke(this)
}
