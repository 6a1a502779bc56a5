/*
 * Holds a title, two Boolean show flags and nullable rewards data.
 */
package app.invitefriends

data class TopBar(
    val rewards: Rewards?,
    val showBackButton: Boolean,
    val showInfoButton: Boolean,
    val title: String,
)
