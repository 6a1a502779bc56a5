/*
 * Holds one growth item: an id, an event name, an image URL with its aspect ratio, a deeplink and
 * a dismissible flag.
 */
package app.dashboard.model3

data class GrowthData(
    val id: Int,
    val eventName: String,
    val imageUrl: String,
    val aspectRatio: Float,
    val deeplink: String,
    val dismissible: Boolean
)
