package gesturemodel

/**
 * A gesture on a screen's item: the page and item it touched, and the target whose value a matching
 * screen action sets (written from app.gesture's handler, which matches them by page id and item id).
 */
data class GestureData(
    val pageId: String?,
    val itemId: String?,
    val target: GestureTarget?
)

/** What a gesture points at; a matching screen action gives it its value. */
class GestureTarget(var value: String? = null)
