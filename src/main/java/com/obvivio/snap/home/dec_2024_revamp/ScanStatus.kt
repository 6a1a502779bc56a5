/*
 * Scan progress is either idle or loading with a message that may be null, and toString prints
 * short tags such as "Idle".
 */
package com.obvivio.snap.home.dec_2024_revamp

sealed interface ScanStatus {

    data object IdleState : ScanStatus {
        override fun toString(): String {
            return "Idle"
        }
    }

    data class LoadingMessageState(
        val message: String?
    ) : ScanStatus {
        override fun toString(): String {
            return "Loading(message=$message)"
        }
    }
}
