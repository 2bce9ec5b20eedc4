package com.velvidex.base.business.net.bean

/**
 * Defaults let the binding decode with an empty accessKey and isRegistered false when fields are
 * missing.
 */
data class BindWechat(
    var accessKey: String = "",
    var isRegistered: Boolean = false
)
