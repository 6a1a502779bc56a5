package app.sysaria

import androidx.compose.ui.graphics.Color
import image.crop.CropImageState
import app.geo.LatLng as LatLng2
import androidx.compose.ui.unit.IntSize

/**
 * Result of a snap completion.
 */
sealed interface SnapResult {
    /** Snap succeeded. */
    data class Available(
        val cropImageState: CropImageState,
        val size: IntSize,
        val timestamp: Long?,
        val latLng: LatLng2?,
    ) : SnapResult

    /**
     * Display data for a multi-food item; not itself a [SnapResult].
     */
    data class MultiFoodData(
        val color: Color,
        val iconUrl: String?,
        val text: String?,
        val show: Boolean = true
    )

    /**
     * Snap could not be offered, as distinct from Failed, which follows an attempt; an object, so
     * all such results are the same instance.
     */
    object Unavailable : SnapResult

    /** Snap failed. */
    object Failed : SnapResult
}
