package app.occlusion

import app.preview2.PreviewRecords
import java.util.Collections

/**
 * Backing list that provides a list of composable occlusions to view.
 */
class ComposableOcclusionList internal constructor() : ComposableOcclusionSource {
    /**
     * The unmodifiable view wraps this list rather than copying it, so lists returned earlier by
     * getComposables still show later changes.
     */
    @JvmField
    val occludeComposableList = ArrayList<PreviewRecords.ComposableRecord>()

    /**
     * @return An unmodifiable list containing the occlusions. Any attempt to modify the list
     * returned by this method will result in an UnsupportedOperationException.
     */
    override fun getComposables(): List<PreviewRecords.ComposableRecord> =
        Collections.unmodifiableList(occludeComposableList)
}
