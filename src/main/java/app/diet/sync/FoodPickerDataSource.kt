/*
 * Talks to the food picker endpoint through its own UrlPostClient. Both calls serialise the
 * ItemFeedbackApiConfig with Gson, strip fields the body must not carry, and post to the config's
 * endpoint. Saving attaches the picked items as an "items" array. Fetching adds paging and
 * category fields and maps the reply through parseResponse. displayItems is shared state across
 * fetches: every item a fetch returns is appended to it, and later fetches on the same instance
 * check new items against it to drop repeats.
 */
package app.diet.sync

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import app.network.api.UrlPostClient
import app.onboarding6.ItemFeedbackApiConfig
import app.onboarding6.PagedItems as PagedSearchResults
import io.reactivex.Completable
import io.reactivex.Single

class FoodPickerDataSource() : FoodPickerApi {
    private val itemsApi = UrlPostClient()
    /**
     * Only ever appended to in this class, so it keeps every item handed out for the life of the
     * instance.
     */
    private var displayItems = mutableListOf<FoodPickerDisplayModel>()
    override fun buildItemsJson(items: List<FoodPickerDisplayModel>?): JsonArray =
        JsonArray().apply {
            items?.forEach { item ->
                add(
                    JsonObject().apply {
                        addProperty("item_id", item.foodId)
                        addProperty("name", item.foodName)
                        addProperty("is_selected", item.isLiked)
                        // A foodNameId of -1 or lower means the item has no name id, so the key is
                        // left out; 0 and above are sent.
                        if (item.foodNameId > -1) {
                            addProperty("item_name_id", item.foodNameId)
                        }
                    },
                )
            }
        }

    override fun saveSelections(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        selectedOptions: List<FoodPickerDisplayModel>,
    ): Completable {
        // Read before serialising because it becomes the target URL rather than part of the body.
        val endpoint = itemFeedbackApiConfig.endpoint
        val apiConfigObjectString = Gson().toJsonTree(itemFeedbackApiConfig) as JsonObject
        // endpoint, item_subtype_choices and include_context are removed, so the save body holds
        // the remaining config fields plus items.
        if (apiConfigObjectString.has("endpoint")) {
            apiConfigObjectString.remove("endpoint")
        }
        if (apiConfigObjectString.has("item_subtype_choices")) {
            apiConfigObjectString.remove("item_subtype_choices")
        }
        if (apiConfigObjectString.has("include_context")) {
            apiConfigObjectString.remove("include_context")
        }
        apiConfigObjectString.add("items", buildItemsJson(selectedOptions))
        return itemsApi.postForCompletable(endpoint, apiConfigObjectString)
    }

    override fun fetchItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        offset: Int,
        categoryName: String?,
        allowDuplicates: Boolean,
    ):Single<MutableList<FoodPickerDisplayModel>> {
        val endpoint = itemFeedbackApiConfig.endpoint
        val apiConfigObjectString = Gson().toJsonTree(itemFeedbackApiConfig) as JsonObject
        if (apiConfigObjectString.has("endpoint")) {
            apiConfigObjectString.remove("endpoint")
        }
        apiConfigObjectString.addProperty("offset", offset)
        // A null, empty or whitespace-only category adds no item_subtype, so the request carries
        // no category filter.
        if (!categoryName.isNullOrBlank()) {
            apiConfigObjectString.addProperty("item_subtype", categoryName)
        }
        if (apiConfigObjectString.has("item_subtype_choices")) {
            apiConfigObjectString.remove("item_subtype_choices")
        }
        return itemsApi.postForSingle(endpoint, apiConfigObjectString)
            .map { response ->
                parseResponse(response, allowDuplicates, displayItems)
            }
    }

    /**
     * Builds a display model per remote item, with a trimmed name and an image URL looked up by
     * item id from the app component, and returns only the items that pass the repeat check.
     */
    fun parseResponse(
        response: PagedSearchResults,
        allowDuplicates: Boolean,
        existingList: MutableList<FoodPickerDisplayModel>,
    ): MutableList<FoodPickerDisplayModel> {
        val itemsToShow = mutableListOf<FoodPickerDisplayModel>()
        response.items.forEach { remoteItem ->
            val item =
                FoodPickerDisplayModel(
                    foodId = remoteItem.itemId,
                    foodName = remoteItem.name.trim(),
                    foodImageUrl = BaseApplication.AppComponentHolder.getInstance().getFoodImageUrl(remoteItem.itemId),
                    isLiked = remoteItem.isSelected
                )
            // Uses contains, so what counts as a repeat follows the model's equality, compared
            // after trimming. Example: existingList holds A and the reply is [A, B]; with
            // allowDuplicates false the result is [B], and with true it is [A, B].
            if (!allowDuplicates && existingList.contains(item)) {
                return@forEach
            }
            itemsToShow.add(item)
            // Appended to displayItems even when the caller passed some other existingList, so
            // later fetchItems calls treat the item as already shown.
            displayItems.add(item)
        }
        return itemsToShow
    }
}
