/*
 * Builds a LikedFoodSearchViewModel from the stored arguments for any requested class and casts it
 * unchecked to T. The constructor takes singleSelect before mealType, the reverse of this
 * factory's parameter order.
 */
package app.norrelia.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.mealtype.MealTypeInterface
import app.norrelia.ui.FoodItem as FoodItem2

class LikedFoodSearchViewModelFactory(
    private var application: Application, private val mealType: MealTypeInterface.MealType?,
    private val singleSelect: Boolean, private val likedFoodIds: List<FoodItem2>?
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LikedFoodSearchViewModel(application, singleSelect, mealType, likedFoodIds) as T
    }
}
