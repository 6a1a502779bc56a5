/*
 * Adapts a food search repository to FoodPickerSearchSource. searchFoods forwards the term and
 * optional config, and mapResponse turns the Retrofit response into display models inside the same
 * Single. A non-2xx status, a null body and an empty result all yield an empty list, so callers
 * cannot tell "no matches" from a failed status.
 */
package app.diet.sync

import androidx.annotation.VisibleForTesting
import foodsearch.FoodPickerSearchRepository
import com.obvivio.base.BaseApplication
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import app.onboarding6.FoodPickerSearchItem
import io.reactivex.Single
import retrofit2.Response

class FoodPickerSearchRepositoryImpl(private val searchRepository: FoodPickerSearchRepository) : FoodPickerSearchSource {
    @VisibleForTesting
    fun toDisplayModels(searchResults: List<FoodPickerSearchItem>?): List<FoodPickerDisplayModel> {
        return if (searchResults.isNullOrEmpty()) {
            emptyList()
        } else {
            searchResults.map {
                // The name is trimmed, so " Rice " becomes "Rice", and the image URL is looked up
                // by the same food id as the model.
                FoodPickerDisplayModel(it.foodId, it.foodName.trim(), BaseApplication.AppComponentHolder.getInstance().getFoodImageUrl(it.foodId), false, it.foodNameId)
            }
        }
    }

    override fun searchFoods(searchTerm: String, foodSearchConfig: String?): Single<List<FoodPickerDisplayModel>>  {
        val apiCall = searchRepository.search(searchTerm, foodSearchConfig)
        return apiCall.map(this::mapResponse)
    }

    private fun mapResponse(response: Response<List<FoodPickerSearchItem>>): List<FoodPickerDisplayModel> {
        return if (!response.isSuccessful) {
            emptyList()
        } else {
            toDisplayModels(response.body())
        }
    }
}
