/*
 * Three outcomes of a validation step: Checking, Failed with a message, or Ready.
 */
package com.obvivio.trackers.medicine_v2.presentation.home

sealed interface ValidationState {
    data object Checking : ValidationState

    data class Failed(val message: String) : ValidationState

    data object Ready : ValidationState
}
