package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.norrelia.ui.MealPlanViewModel

/**
 * Builds the liked foods screen's MealPlanViewModel (the liked foods of a meal, by diet preference)
 * with the application; any other class is left to the default AndroidViewModel factory.
 */
class MealPlanViewModelFactory(private val application: Application) :
    ViewModelProvider.AndroidViewModelFactory(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MealPlanViewModel::class.java)) {
            return MealPlanViewModel(application) as T
        }
        return super.create(modelClass)
    }
}
