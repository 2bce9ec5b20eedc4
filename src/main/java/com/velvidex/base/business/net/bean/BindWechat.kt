package com.velvidex.base.business.net.bean

/**
 * Defaults let the binding decode with an empty accessKey, isRegistered false and userId 0 when
 * fields are missing.
 */
data class BindWechat(
    var accessKey: String = "",
    var isRegistered: Boolean = false,
    var userId: Long = 0
)
