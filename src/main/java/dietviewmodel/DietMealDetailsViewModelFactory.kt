package dietviewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.norrelia.ui.DietMealDetailsViewModel

/** Makes the DIY plan meal detail screen's view model. */
class DietMealDetailsViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DietMealDetailsViewModel::class.java)) {
            return DietMealDetailsViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown view model " + modelClass.name)
    }
}
