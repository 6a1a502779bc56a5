/*
 * Contract for a food picker backend: it turns picked items into a JSON array, posts the user's
 * selections as a Completable, and fetches a page of items by offset as a Single, optionally
 * narrowed by category, with duplicates rejected by default.
 */
package app.diet.sync

import com.google.gson.JsonArray
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import app.onboarding6.ItemFeedbackApiConfig
import io.reactivex.Completable
import io.reactivex.Single

interface FoodPickerApi {
    fun buildItemsJson(items: List<FoodPickerDisplayModel>?): JsonArray
    fun saveSelections(itemFeedbackApiConfig: ItemFeedbackApiConfig,selectedOptions: List<FoodPickerDisplayModel>): Completable
    fun fetchItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        offset: Int,
        categoryName: String? = null,
        allowDuplicates: Boolean = false,
    ):Single<MutableList<FoodPickerDisplayModel>>
}
