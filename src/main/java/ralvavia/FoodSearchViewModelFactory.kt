/*
 * Builds a FoodSearchViewModel with the given application, meal type and country code, whatever
 * class is requested, and casts it unchecked to T.
 */
package ralvavia

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FoodSearchViewModelFactory(
	private val application: Application,
	private val mealTypeChar: String,
	private val countryCode: String
) : ViewModelProvider.AndroidViewModelFactory(application) {

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		val viewModel = FoodSearchViewModel(application, mealTypeChar, countryCode)
		return viewModel as T
	}
}
