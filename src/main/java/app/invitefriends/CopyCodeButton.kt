/*
 * Holds a copy-code button's label text and its icon URL.
 */
package app.invitefriends

data class CopyCodeButton(
    val iconUrl: String,
    val text: String
)
