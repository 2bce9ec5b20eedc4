package com.velvidex.b.base.js.base

import android.view.ViewGroup

/**
 * 游戏页面（Cocos 宿主 Activity）提供给 GameHandler 的桥：广告容器层与原生调用 JS 的入口
 */
interface IBridge {
    /** 承载广告的容器层 */
    val container: ViewGroup?

    /** 调用 JS 函数 function，参数为 jsonData */
    fun nativeCallJsFunction(function: String?, jsonData: String?)
}
