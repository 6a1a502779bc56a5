/*
 * String resources for an image delete confirmation dialog, the image id, and an optional next
 * review item.
 */
package ui.info

import androidx.annotation.StringRes
import app.food.api.ImageId
import app.review.edit.ReviewableLogs

data class ImageDeleteConfirmationInfo(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val negativeButtonRes: Int,
    @StringRes val positiveButtonRes: Int,
    val imageId: ImageId,
    val nextReview: ReviewableLogs.ReviewItem?
)
