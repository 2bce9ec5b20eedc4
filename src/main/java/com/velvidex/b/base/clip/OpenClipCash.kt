package com.velvidex.b.base.clip

/**
 * 点击提现通知后打开提现记录，json 为提现记录数组
 */
interface OpenClipCash {
    fun onClickOpen(json: String)
}
