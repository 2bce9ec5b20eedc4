/*
 * Real-name auth outcome, with a success flag and a message defaulting to false and empty.
 */
package com.velvidex.base.business.net.bean

data class RealNameAuthResult(
    var success: Boolean = false, var message: String = ""
)
