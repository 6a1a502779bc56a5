/*
 * Repository version of the food picker calls, posting through an injected UrlPostClient.
 * buildFetchConfig and buildSaveConfig build the request bodies from the Gson tree of the
 * ItemFeedbackApiConfig. The endpoint is read separately and used as the target, and fetch replies
 * pass through parseResponse. displayItems collects every item handed out. Each fetch with
 * allowDuplicates false filters the new page against it, so the instance remembers earlier pages.
 */
package app.diet.sync

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import app.onboarding6.ItemFeedbackApiConfig
import app.onboarding6.PagedItems
import app.network.api.UrlPostClient
import io.reactivex.Completable
import io.reactivex.Single

class FoodPickerRepositoryImpl(
    private val repository: UrlPostClient,
) : FoodPickerRepository {
    private var displayItems =
        kotlin.collections.mutableListOf<FoodPickerDisplayModel>()

    /**
     * Each entry carries only id, name and selection flag, and no item_name_id. A null list gives
     * an empty array.
     */
    override fun buildItemsJson(items: List<FoodPickerDisplayModel>?): JsonArray =
        JsonArray().apply {
            items?.forEach { item ->
                add(
                    JsonObject().apply {
                        addProperty("item_id", item.foodId)
                        addProperty("name", item.foodName)
                        addProperty("is_selected", item.isLiked)
                    },
                )
            }
        }

    override fun fetchItems(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        offset: Int,
        allowDuplicates: Boolean,
    ): Single<List<FoodPickerDisplayModel>> {
        val endpoint = itemFeedbackApiConfig.endpoint
        // The fetch body keeps include_context, which only the save body strips, and has no
        // category field.
        val config = buildFetchConfig(itemFeedbackApiConfig, offset)
        // The Single emits parseResponse's MutableList, exposed as a read-only List to match the
        // repository type.
        return repository.postForSingle(endpoint, config)
            .map { response ->
                parseResponse(response, allowDuplicates, displayItems)
            }
    }

    override fun saveSelections(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        selectedOptions: List<FoodPickerDisplayModel>,
    ): Completable {
        val endpoint = itemFeedbackApiConfig.endpoint
        val config = buildSaveConfig(itemFeedbackApiConfig, selectedOptions)
        return repository.postForCompletable(endpoint, config)
    }

    @VisibleForTesting
    fun buildFetchConfig(
        config: ItemFeedbackApiConfig,
        offset: Int,
    ): JsonObject {
        val apiConfigObjectString = Gson().toJsonTree(config) as JsonObject
        if (apiConfigObjectString.has("endpoint")) {
            apiConfigObjectString.remove("endpoint")
        }
        // item_subtype_choices never goes in the fetch body. offset is added last; for example,
        // offset 20 gives "offset": 20.
        if (apiConfigObjectString.has("item_subtype_choices")) {
            apiConfigObjectString.remove("item_subtype_choices")
        }
        apiConfigObjectString.addProperty("offset", offset)
        return apiConfigObjectString
    }

    @VisibleForTesting
    fun buildSaveConfig(
        config: ItemFeedbackApiConfig,
        selectedOptions: List<FoodPickerDisplayModel>?,
    ): JsonObject {
        val apiConfigObjectString = Gson().toJsonTree(config) as JsonObject
        if (apiConfigObjectString.has("endpoint")) {
            apiConfigObjectString.remove("endpoint")
        }
        if (apiConfigObjectString.has("item_subtype_choices")) {
            apiConfigObjectString.remove("item_subtype_choices")
        }
        if (apiConfigObjectString.has("include_context")) {
            apiConfigObjectString.remove("include_context")
        }
        // items is added after the removals. Adding a member replaces any existing one with that
        // name, so a config field serialised as "items" would be overwritten.
        apiConfigObjectString.add("items", buildItemsJson(selectedOptions))
        return apiConfigObjectString
    }

    @VisibleForTesting
    fun parseResponse(
        response: PagedItems,
        allowDuplicates: Boolean,
        existingList: MutableList<FoodPickerDisplayModel>,
    ): MutableList<FoodPickerDisplayModel> {
        val itemsToShow = mutableListOf<FoodPickerDisplayModel>()
        response.items.forEach { remoteItem ->
            val item =
                FoodPickerDisplayModel(
                    foodId = remoteItem.itemId,
                    foodName = remoteItem.name.trim(),
                    foodImageUrl = remoteItem.itemImageUrl,
                    isLiked = remoteItem.isSelected,
                )
            // Equality-based check against existingList. Example: existingList holds A and the
            // reply is [A, B]; with allowDuplicates false the result is [B] and displayItems gains
            // B.
            if (!allowDuplicates && existingList.contains(item)) {
                return@forEach
            }
            itemsToShow.add(item)
            // Appended to displayItems whatever list was passed as existingList, so the next
            // fetchItems treats this item as seen.
            displayItems.add(item)
        }
        return itemsToShow
    }
}
