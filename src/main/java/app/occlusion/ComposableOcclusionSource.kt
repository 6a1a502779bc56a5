package app.occlusion

import app.preview2.PreviewRecords

/**
 * Simple interface for something that can provide composable occlusions
 */
interface ComposableOcclusionSource {
    /**
     * Gets the current list of composable occlusions.
     */
    fun getComposables(): List<PreviewRecords.ComposableRecord>
}
