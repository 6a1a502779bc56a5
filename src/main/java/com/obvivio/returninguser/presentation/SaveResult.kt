/*
 * Models save outcomes: idle, success with an optional next route, success carrying a deeplink,
 * failure, or dismissal.
 */
package com.obvivio.returninguser.presentation

/**
 * Result of the save operation.
 */
sealed interface SaveResult {
    object Idle : SaveResult
    data class SaveSuccess(val nextDestination: String?) : SaveResult
    data class SaveSuccessDeeplink(val deeplink: String) : SaveResult
    object Failed : SaveResult
    object Dismissed : SaveResult
}
