/*
 * Set once on first access: the app name is shown unless isG7, isG10 or isG5 holds.
 */
package com.velvidex.b.base.clip

import com.velvidex.base.business.utlis.GroupUtils

object ClipConfig {

    /*
     * 是否显示 **AppName**游戏提现 的Suffix 后缀游戏提现
     */
    var isShowAppName = false

    /**
     * 初始化
     */
    init {
        isShowAppName = !GroupUtils.isG7() && !GroupUtils.isG10() && !GroupUtils.isG5()
    }
}
