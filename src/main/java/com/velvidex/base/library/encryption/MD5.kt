/*
 * Hashes a non-blank string with MD5 and returns the digest as lowercase hex; null or blank input
 * comes back unchanged.
 */
package com.velvidex.base.library.encryption

import java.security.MessageDigest

object MD5 {

    fun md5(str: String?): String? {
        return if (str.isNullOrBlank()) str
        else {
            val instance = MessageDigest.getInstance("MD5")
            val digest = instance.digest(str.toByteArray())
            digest.joinToString("") { "%02x".format(it) }
        }
    }

}
