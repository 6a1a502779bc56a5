/*
 * Describes dialog commands: show one with its texts and a settings flag, or hide it.
 */
package app.ui.state

sealed class DialogAction {
    data class ShowDialog(
        val title: String,
        val message: String,
        val positiveText: String,
        val negativeText: String,
        val isSettingsDialog: Boolean
    ) : DialogAction()
    data object HideDialog : DialogAction()
}
