package com.velvidex.base.library.net.base

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

/**
 * 请求在 IO 线程执行，结果交给观察者（观察者自行切回主线程）
 */
object RxUtil {
    fun rx(observable: Observable<String>, callback: Observer<String>) {
        observable.subscribeOn(Schedulers.io()).subscribe(callback)
    }
}
