/*
 * Decides whether a gesture point lands on a Compose node that is still on screen.
 * isGestureOccluded drops records whose view is gone or whose node is not fully inside that view's
 * visible area, then tests the point against each remaining record's stored coordinates.
 */
package app.occlusion2

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect as GeometryRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import occlusiondata.ComposableRecord
import occlusiondata.GestureData

// True when the node's window bounds lie fully inside the view's visible rect
fun isViewVisibleInWindow(layoutCoordinates: LayoutCoordinates, view: View?): Boolean {
    if (!layoutCoordinates.isAttached) {
        return false
    }
    val viewBounds = Rect()
    // The caller must pass a non-null view. getGlobalVisibleRect returns false when no part of the
    // view is visible, so the node then counts as hidden.
    if (!view!!.getGlobalVisibleRect(viewBounds)) {
        return false
    }
    val nodeBounds = layoutCoordinates.boundsInWindow()

    return nodeBounds.run {
        top >= viewBounds.top &&
            left >= viewBounds.left &&
            right <= viewBounds.right &&
            bottom <= viewBounds.bottom
    }
}

fun isGestureOccluded(
    occludedComposables: List<ComposableRecord>,
    gestureData: GestureData,
): Boolean {
    val validOccludedComposables =
        occludedComposables.filter { record ->
            record.viewRef.get()?.let { view -> isViewVisibleInWindow(record.layoutCoordinates, view) } ?: false
        }
    val relevantOcclusion = validOccludedComposables.firstOrNull { composable ->
        val boundsInWindow = GeometryRect(
            Offset(composable.x, composable.y),
            Size(
                composable.right - composable.x,
                composable.bottom - composable.top,
            ),
        )
        // Compose Rect.contains includes the left and top edges but excludes right and bottom, so
        // a tap exactly on the right edge is not occluded.
        boundsInWindow.contains(Offset(gestureData.x.toFloat(), gestureData.y.toFloat()))
    }
    return relevantOcclusion != null
}
