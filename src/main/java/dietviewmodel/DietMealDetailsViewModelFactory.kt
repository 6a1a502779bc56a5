package dietviewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.norrelia.ui.DietMealDetailsViewModel

/**
 * Factory for the meal detail screen's DietMealDetailsViewModel, which takes the application.
 */
class DietMealDetailsViewModelFactory(
    private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DietMealDetailsViewModel(application) as T
    }
}
