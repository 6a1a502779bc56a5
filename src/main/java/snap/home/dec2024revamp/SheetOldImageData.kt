/*
 * Groups display text, a timestamp, two meal-type strings, two button labels and optional picker
 * data into one value.
 */
package snap.home.dec2024revamp

import com.obvivio.snap.home.dec_2024_revamp.MealAndTimePickerUIModel as MealAndTimePickerUiModel

data class SheetOldImageData(
    val imageDisplayString: String,
    val timestamp: Long,
    val imageMealType: String,
    val nowMealType: String,
    val todayCTAText: String,
    val otherCTAText: String,
    val pickerData: MealAndTimePickerUiModel?
)
