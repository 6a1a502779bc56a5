/*
 * Texts and visibility flags that describe what an app update snackbar shows.
 */
package app.snackbar

data class AppUpdateSnackBarInfo(
    val titleText: String,
    val descText: String,
    val buttonText: String,
    val descTextVisible: Boolean,
    val buttonVisible: Boolean
)
