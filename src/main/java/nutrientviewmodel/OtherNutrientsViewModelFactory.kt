package nutrientviewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar

/**
 * Builds the [OtherNutrientsViewModel] of one diary date.
 */
class OtherNutrientsViewModelFactory(
    private val date: Calendar,
    private val appContext: Application
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OtherNutrientsViewModel(date, appContext) as T
    }
}
