/*
 * Holds a benefit's title, description and icon URL as strings.
 */
package app.invitefriends

data class Benefit(
    val description: String,
    val iconUrl: String,
    val title: String
)
