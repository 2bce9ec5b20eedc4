/*
 * Holds one tip's text, color and newline flag; equality compares all three.
 */
package com.velvidex.b.base.ad.base

data class Tips(var content: String, var color: String, var newline: Boolean)
