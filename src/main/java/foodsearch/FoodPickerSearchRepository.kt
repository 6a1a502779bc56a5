package foodsearch

import app.onboarding6.FoodPickerSearchItem
import io.reactivex.Single
import retrofit2.Response

/** Searches the food database for the food picker: a search term and the search's config. */
interface FoodPickerSearchRepository {
    fun search(searchTerm: String, foodSearchConfig: String?): Single<Response<List<FoodPickerSearchItem>>>
}
