/*
 * Repository contract that mirrors the food picker API but takes no category. It builds the items
 * JSON array, saves selections as a Completable, and fetches a page at an offset as a read-only
 * List.
 */
package app.diet.sync

import com.google.gson.JsonArray
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import app.onboarding6.ItemFeedbackApiConfig
import io.reactivex.Completable
import io.reactivex.Single

interface FoodPickerRepository {
    fun buildItemsJson(items: List<FoodPickerDisplayModel>?): JsonArray
    fun saveSelections(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        selectedOptions: List<FoodPickerDisplayModel>,
    ): Completable

    fun fetchItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        offset: Int,
        allowDuplicates: Boolean,
    ): Single<List<FoodPickerDisplayModel>>
}
