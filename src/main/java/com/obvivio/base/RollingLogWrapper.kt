package com.obvivio.base

/**
 * Receives AppLogger's tag, message and throwable, whether or not debug mode is on.
 */
interface RollingLogWrapper {

    fun log(tag: String, msg: String, tr: Throwable?)
}
