/*
 * Supplies the rating view model with its use case, nudging flag and category IDs, which a
 * no-argument factory cannot pass.
 */
package bravero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.userrating.play_store_rating.BraveRoUseCase

class RatingViewModelFactory(
    private val ratingUseCase: BraveRoUseCase,
    private val isNudging: Boolean,
    private val userCategoryIds: List<Int>?
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request gets a BraveRoViewModel.
        return BraveRoViewModel(ratingUseCase, isNudging, userCategoryIds) as T
    }
}
