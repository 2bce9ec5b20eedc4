/*
 * Suspending task that shows the Wx tip popRepeatNum times, each linked to a CashListOpenCallback
 * so a click opens the cash list. The AtomicReference holders let callers fill in values after
 * construction.
 */
package com.velvidex.b.base.js.call

import android.app.Activity
import com.velvidex.b.base.clip.ClipNotification
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// 按次数连续弹出微信提示，每次之间随机等待100~200毫秒
class WxTipPopTask(
    private val popRepeatNum: AtomicReference<Int?>,
    private val activity: Activity,
    private val amount: AtomicReference<Long?>,
    private val randoms: AtomicReference<Array<Long?>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // popRepeatNum must be set before invoke, or this throws. Zero or a negative count shows
        // nothing.
        val repeatNum = popRepeatNum.get()!!
        for (i in 0 until repeatNum) {
            // amount and randoms are re-read on each pass; a null amount throws mid-loop.
            ClipNotification.popWxTip(activity, amount.get()!!, randoms.get(), CashListOpenCallback())
            // The upper bound is exclusive, so each wait lasts 100 to 199 ms.
            delay(Random.nextInt(100, 200).toLong())
        }
    }
}
