/*
 * Holds a header title and a flag for whether to show its history button.
 */
package app.invitefriends

data class Header(
    val showHistoryButton: Boolean,
    val title: String
)
