/*
 * String resources for a delete confirmation dialog, plus the food entry it concerns.
 */
package ui.info

import androidx.annotation.StringRes
import app.review.edit.ReviewableLogs

data class FoodDeleteConfirmationInfo(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val negativeButtonRes: Int,
    @StringRes val positiveButtonRes: Int,
    val food: ReviewableLogs.Food
)
