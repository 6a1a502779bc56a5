/*
 * Status values: idle, or an error with an optional message.
 */
package com.obvivio.basic.beltatra.utils

sealed class FindBuddyStatus {
    object Idle : FindBuddyStatus()
    data class Error(val message: String? = null) : FindBuddyStatus()
}
