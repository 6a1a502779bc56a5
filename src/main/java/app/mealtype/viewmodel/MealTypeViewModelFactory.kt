/*
 * Lets ViewModelProvider build MealTypeViewModel with the application, date and helper captured
 * here. create ignores modelClass and casts unchecked, so this factory must only be asked for
 * MealTypeViewModel.
 */
package app.mealtype.viewmodel

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.mealtype.MealTypeHelper
import java.util.Calendar

/**
 * ViewModel factory for [MealTypeViewModel]
 * */
@StabilityInferred(parameters = 0)
class MealTypeViewModelFactory(
    private val application: Application,
    private val currentDate: Calendar,
    private val mealTypeHelper: MealTypeHelper
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MealTypeViewModel(
            application,
            currentDate,
            mealTypeHelper
        ) as T
    }
}
