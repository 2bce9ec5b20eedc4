/*
 * These real-name check flags default to false, but adultSymbol stays null until it is set.
 */
package com.velvidex.base.business.net.bean

data class RealNameShowCheck(
    var isShow: Boolean = false,
    var isReal: Boolean = false,
    var adultSymbol: Boolean? = null,
    var isChannelMatch: Boolean = false,
    var certificated: Boolean = false
)
