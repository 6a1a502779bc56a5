package com.obvivio.base.utils

import java.security.MessageDigest

/**
 * Hashing helpers for values sent to the server instead of the plain text.
 */
object HashUtils {

    /** The SHA-256 of [input]'s UTF-8 bytes, as lower-case hex. */
    @JvmStatic
    fun getSHA256(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
