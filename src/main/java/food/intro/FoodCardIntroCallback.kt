/*
 * Callbacks to show a diary date's food card intro, open URLs, retry, and pick dates.
 */
package food.intro

import com.obvivio.food_track.model.FoodCardIntroUiData
import java.util.Calendar

interface FoodCardIntroCallback {
    fun showFoodCardIntro(diaryDate: Calendar, foodCardIntroUi: FoodCardIntroUiData)

    fun openUrl(url: String)

    fun onRetry()

    fun onDiaryDateSelected(diaryDate: Calendar)
}
