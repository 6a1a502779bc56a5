/*
 * Pairs an image's id and URL with its SnapMethod value.
 */
package snap.home.dec2024revamp

import com.obvivio.snap.data.model.SnapMethod

data class ImageDetails(
    val imageId: Long,
    val imageUrl : String,
    val snapMethod : SnapMethod,
)
