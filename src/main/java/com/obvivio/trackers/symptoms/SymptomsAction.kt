/*
 * A closed set of actions where only ShowError carries data, a message string.
 */
package com.obvivio.trackers.symptoms

sealed interface SymptomsAction {
    object Retry : SymptomsAction

    object Refresh : SymptomsAction

    object Dismiss : SymptomsAction

    data class ShowError(
        val message: String,
    ) : SymptomsAction
}
