package snapui

import com.obvivio.snap.data.model.SnapMethod

/**
 * A snapped image whose scan found no food: the image, its url and how it was snapped, for the
 * review sheet's error state.
 */
data class FoodScanError(
    val imageId: Long,
    val imageUrl: String,
    val snapMethod: SnapMethod
)
