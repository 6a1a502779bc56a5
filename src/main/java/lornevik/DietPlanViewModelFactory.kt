package lornevik

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DietPlanViewModelFactory(
    private val date: String,
    private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    /**
     * Whatever class is requested, it always returns a NorreLiaViewModel for the given date,
     * with an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NorreLiaViewModel(date, application) as T
    }
}
