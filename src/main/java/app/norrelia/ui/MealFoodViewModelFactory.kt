/*
 * Builds MealFoodViewModel from the factory's application and optional meal type, ignoring the
 * requested class and casting the result to T.
 */
package app.norrelia.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.mealtype.MealTypeInterface.MealType

class MealFoodViewModelFactory(
    private val application: Application,
    private val mealType: MealType?
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return MealFoodViewModel(application, mealType) as T
    }
}
