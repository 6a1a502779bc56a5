/*
 * Creates FoodPickerViewModel with the given page number, which the inherited factory cannot
 * supply. Every requested class gets this same instance type.
 */
package lornevik

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FoodPickerViewModelFactory(
    private val application: Application,
    private val pageNo: Int
) : ViewModelProvider.AndroidViewModelFactory(application){

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            @Suppress("UNCHECKED_CAST")
            return FoodPickerViewModel(application, pageNo) as T
        }
    }
}
