/*
 * Builds RecipeSearchViewModel from an application and a search repository, because the view model
 * has no no-argument constructor.
 */
package viewmodel2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import elsalor.repo.RecipeSearchRepository

class RecipeSearchViewModelFactory(
        private val application: Application,
        private val useCase: RecipeSearchRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a RecipeSearchViewModel for any requested class through an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RecipeSearchViewModel(application, useCase) as T
    }
}
