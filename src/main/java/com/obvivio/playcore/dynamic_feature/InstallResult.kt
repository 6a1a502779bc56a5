/*
 * Install request outcome: a nonzero session id, zero id, or failure.
 */
package com.obvivio.playcore.dynamic_feature

sealed interface InstallResult {
    data class Session(val sessionId: Int) : InstallResult
    object Empty : InstallResult
    object Failure : InstallResult
}
