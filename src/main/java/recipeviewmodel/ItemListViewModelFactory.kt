package recipeviewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel2.ItemListViewModel

/**
 * Builds the recipe landing screen's ItemListViewModel for the given application.
 */
class ItemListViewModelFactory(
        private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ItemListViewModel(application) as T
    }
}
