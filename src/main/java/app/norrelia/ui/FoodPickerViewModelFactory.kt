/*
 * Passes its five constructor values straight into a new FoodPickerViewModel, because that view
 * model needs more than the Application the default factory supplies.
 */
package app.norrelia.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.mealtype.MealTypeInterface

/**
 * Factory for constructing FoodPickerViewModel instances with required dependencies.
 */
class FoodPickerViewModelFactory(
    private val application: Application,
    private val singleSelectMode: Boolean,
    private val mealType: MealTypeInterface.MealType?,
    private val mealPref: Int,
    private val isEditPrefFlow: Boolean
) : ViewModelProvider.AndroidViewModelFactory(application) {

    /**
     * The cast is unchecked: whatever modelClass is asked for, a FoodPickerViewModel is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FoodPickerViewModel(
            application,
            singleSelectMode,
            mealType,
            mealPref,
            isEditPrefFlow
        ) as T
    }
}
