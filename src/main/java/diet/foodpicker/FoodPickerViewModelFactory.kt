/*
 * Supplies the ViewModel framework with FoodPickerViewModel2 instances built from the injected use
 * case and application, and throws IllegalArgumentException for any other requested class.
 */
package diet.foodpicker

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.diet.sync.FoodPickerRepository as FoodPickerUseCase

class FoodPickerViewModelFactory(
    private val useCase: FoodPickerUseCase, private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Because of isAssignableFrom, a request for FoodPickerViewModel2 or any of its supertypes
        // gets a new FoodPickerViewModel2.
        if (modelClass.isAssignableFrom(FoodPickerViewModel2::class.java)) {
            @Suppress("UNCHECKED_CAST") return FoodPickerViewModel2(useCase, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
