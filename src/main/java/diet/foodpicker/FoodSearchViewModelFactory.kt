/*
 * Builds FoodSearchViewModel for ViewModelProvider.
 */
package diet.foodpicker

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.diet.sync.FoodPickerSearchSource

class FoodSearchViewModelFactory (
    private val application: Application,
    private val useCase: FoodPickerSearchSource
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // No class check is made, so any requested class gets a FoodSearchViewModel, with an
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        return FoodSearchViewModel(application, useCase) as T
    }
}
