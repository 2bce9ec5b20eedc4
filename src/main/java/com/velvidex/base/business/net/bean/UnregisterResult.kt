/*
 * Pairs an integer code with a message string, both mutable with defaults; equality and hashing
 * depend on both fields.
 */
package com.velvidex.base.business.net.bean

data class UnregisterResult(var code: Int = 0, var message: String = "") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnregisterResult) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }
    override fun hashCode(): Int {
        var result = code.hashCode()
        // With code 1, the hash is 31 plus the message's hash.
        result = 31 * result + message.hashCode()
        return result
    }
}
