package app.screenaction

import app.screendata.ComposableRecord
import app.screendata.GestureData
import app.screendata.GestureTarget
import app.screendata.OccludeEntry
import app.screendata.ViewRef
import app.screendata.ViewRootData

/**
 * Resolves the screen action for a gesture, taking occluded views and
 * composables into account.
 */
interface OcclusionResolver {
    /**
     * Resolves a screen action for the current touch event.
     *
     * @param currentTime time of the gesture event.
     * @param uxCamView reference to the touched view, if any.
     * @param occludedViews occluded view-system entries.
     * @param gestureData gesture data, if available.
     * @param rootViews view-system root snapshots.
     * @param occludedComposables occluded composable entries.
     * @param onResult callback with resolved action or null.
     */
    fun resolve(
        currentTime: Float,
        uxCamView: ViewRef?,
        occludedViews: List<OccludeEntry>,
        gestureData: GestureData?,
        rootViews: List<ViewRootData>?,
        occludedComposables: List<ComposableRecord>,
        onResult: (GestureTarget?) -> Unit
    )
}
