/*
 * Creates PlanSwitchViewModel with the given plan id, which the inherited factory cannot supply.
 * Every requested class gets this same instance type.
 */
package lornevik

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlanSwitchViewModelFactory(
    private val application: Application,
    private val planId: Int
) : ViewModelProvider.AndroidViewModelFactory(application){

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            @Suppress("UNCHECKED_CAST")
            return PlanSwitchViewModel(application, planId) as T
        }
    }
}
