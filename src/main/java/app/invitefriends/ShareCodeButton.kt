/*
 * Holds a non-null deeplink string together with its display text.
 */
package app.invitefriends

data class ShareCodeButton(
    val deeplink: String,
    val text: String,
)
