/*
 * Builds FoodPickerViewModel3 with its FoodPickerApi and Application for ViewModelProvider.
 */
package diet.foodpicker

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.diet.sync.FoodPickerApi

class FoodPickerViewModelFactory2(
    private val useCase: FoodPickerApi,
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Accepts FoodPickerViewModel3 or any supertype of it; any other requested class throws
        // below.
        if (modelClass.isAssignableFrom(FoodPickerViewModel3::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FoodPickerViewModel3(useCase, application) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
