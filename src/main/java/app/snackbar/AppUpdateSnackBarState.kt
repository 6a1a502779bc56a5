/*
 * Snackbar state is either Hide or Show, which carries the info to display.
 */
package app.snackbar

sealed interface AppUpdateSnackBarState {
    data object Hide : AppUpdateSnackBarState

    data class Show(
        val info: AppUpdateSnackBarInfo,
    ) : AppUpdateSnackBarState
}
