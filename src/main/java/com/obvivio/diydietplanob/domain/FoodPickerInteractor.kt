/*
 * Runs a food search through the injected repository and converts a successful response into
 * display models. A failed HTTP response, a null body and an empty list all become an empty list,
 * so toDisplayModels never returns null. Each result is trimmed, paired with the application's
 * getFoodName for its id, marked unselected and given its itemNameId. No duplicate filtering
 * happens here.
 */
package com.obvivio.diydietplanob.domain

import androidx.annotation.VisibleForTesting

import repositories.FoodPickerSearchRepository

import com.obvivio.base.BaseApplication
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel

import contracts.WorkoutEntry

import io.reactivex.z_2

import retrofit2.Response

import com.obvivio.basic.models.FoodSearchResult

class FoodPickerInteractor(
    foodPickerSearchRepository: FoodPickerSearchRepository
) : WorkoutEntry {

    private val searchRepository: FoodPickerSearchRepository = foodPickerSearchRepository

    override fun getFoodPickerSearchResults(searchTerm: String, foodSearchConfig: String?): z_2<List<FoodPickerDisplayModel>> {
        return searchRepository.search(searchTerm, foodSearchConfig)
            .z { response: Response<List<FoodSearchResult>> ->
                if (response.isSuccessful) {
                    toDisplayModels(response.body())
                } else {
                    listOf()
                }
            }
    }

    @VisibleForTesting
    fun toDisplayModels(searchResults: List<FoodSearchResult>?): List<FoodPickerDisplayModel> {
        // isNullOrEmpty smart-casts searchResults to non-null in the else branch.
        return if (searchResults.isNullOrEmpty()) {
            listOf()
        } else {
            ArrayList<FoodPickerDisplayModel>().apply {
                searchResults.forEach {
                    add(
                        FoodPickerDisplayModel(
                            it.id,
                            it.name.trim(),
                            BaseApplication.getBaseInstance().getFoodName(it.id),
                            false,
                            it.itemNameId
                        )
                    )
                }
            }
        }
    }
}
