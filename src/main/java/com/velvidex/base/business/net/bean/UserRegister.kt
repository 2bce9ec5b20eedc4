package com.velvidex.base.business.net.bean

/**
 * Two registrations are equal exactly when their accessKey strings match; the hash derives from
 * that key alone. userId is the server's id of the new user.
 */
data class UserRegister(var accessKey: String, var userId: Long = 0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is UserRegister) return false
        if (accessKey != other.accessKey) return false
        return true
    }
    override fun hashCode(): Int {
        var result = accessKey.hashCode()
        return result
    }
}
