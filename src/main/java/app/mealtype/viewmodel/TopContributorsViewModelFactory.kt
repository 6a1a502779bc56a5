/*
 * Builds TopContributorsViewModel for ViewModelProvider from the application, date, meal type and
 * nutrient name it was given.
 */
package app.mealtype.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.mealtype.MealTypeInterface
import java.util.Calendar

class TopContributorsViewModelFactory(
    private val application: Application,
    private val date: Calendar,
    private val mealType: MealTypeInterface.MealType?,
    private var nutrientName: String,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always builds TopContributorsViewModel, so the unchecked cast holds
     * only when that class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TopContributorsViewModel(application, date, mealType, nutrientName) as T
    }
}
