/*
 * Tracking flags for the UI; every flag starts false.
 */
package app.ui.state2

data class TrackUIState(
    val trackEnabled: Boolean = false,
    val loading: Boolean = false,
    val tracked: Boolean = false
)
