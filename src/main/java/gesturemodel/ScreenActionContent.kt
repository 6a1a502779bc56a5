package gesturemodel

/**
 * A screen action waiting for its gesture: the page and item it belongs to and the value it gives the
 * gesture's target (written from app.gesture's handler and app.viewtracking's store).
 */
data class ScreenActionContent(
    val pageId: String?,
    val itemId: String?,
    val value: String?
)
