package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel2.ItemDetailViewModel

/**
 * Needed because the view model takes the application, which the default factory cannot supply.
 */
class ItemDetailViewModelFactory(
        private val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast assumes the factory is only asked for ItemDetailViewModel.
        @Suppress("UNCHECKED_CAST")
        return ItemDetailViewModel(application) as T
    }
}
