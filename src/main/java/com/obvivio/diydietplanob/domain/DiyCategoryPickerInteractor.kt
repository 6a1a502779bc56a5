/*
 * Turns an ItemFeedbackApiConfig into JSON request bodies for loading and submitting food
 * categories, and wraps the repository calls that send them. Loaded categories pass through
 * parseCategories, which drops ones already shown and records every kept entry in
 * displayedCategories. That list therefore carries state across successive getCategoriesToDisplay
 * calls, such as one call per offset page. Submission serializes the chosen options through
 * createItemsJsonArray into an "items" array.
 */
package com.obvivio.diydietplanob.domain

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel

import repositories.StatusModels

import contracts.FaDataGroup

import io.reactivex.a_2
import io.reactivex.z_2

import models.CategoryResponse
import app.onboarding6.ItemFeedbackApiConfig

class DiyCategoryPickerInteractor(private val repository: StatusModels) :
    FaDataGroup {

    /**
     * Every category returned to a caller is appended here, and nothing in this class clears it,
     * so it spans all pages loaded by one instance.
     */
    private var displayedCategories = mutableListOf<FoodPickerDisplayModel>()

    override fun submitSelectedOptions(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        selectedOptions: List<FoodPickerDisplayModel>
    ): a_2 {
        val endPoint = itemFeedbackApiConfig.endpoint
        val requestBody = buildSelectionJson(itemFeedbackApiConfig, selectedOptions)
        return repository.submitFeedback(endPoint, requestBody)
    }

    override fun getCategoriesToDisplay(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        offset: Int,
        allowDuplicates: Boolean
    ): z_2<List<FoodPickerDisplayModel>> {
        val endPoint = itemFeedbackApiConfig.endpoint
        val offsetJson = buildOffsetJson(itemFeedbackApiConfig, offset)
        return repository.getCategories(endPoint, offsetJson)
            .z { response ->
                parseCategories(response, allowDuplicates, displayedCategories)
            }
    }

    @VisibleForTesting
    fun buildOffsetJson(config: ItemFeedbackApiConfig, offset: Int): JsonObject {
        // Gson serializes the config's fields into an object, and the two removes keep the
        // endpoint and choice keys out of the body; a key that is absent is left alone. For
        // example, offset 20 yields the remaining config fields plus "offset": 20.
        val rootObject = Gson().toJsonTree(config) as JsonObject
        rootObject.remove("endpoint")
        rootObject.remove("item_subtype_choices")
        rootObject.addProperty("offset", offset)
        return rootObject
    }

    @VisibleForTesting
    fun buildSelectionJson(
        config: ItemFeedbackApiConfig,
        selectedOptions: List<FoodPickerDisplayModel>?
    ): JsonObject {
        val rootObject = Gson().toJsonTree(config) as JsonObject
        rootObject.remove("endpoint")
        rootObject.remove("item_subtype_choices")
        // Unlike the offset body, the selection body also drops include_context.
        rootObject.remove("include_context")
        rootObject.add("items", createItemsJsonArray(selectedOptions))

        return rootObject
    }

    @VisibleForTesting
    fun parseCategories(
        response: CategoryResponse,
        allowDuplicates: Boolean,
        existingList: List<FoodPickerDisplayModel>
    ): List<FoodPickerDisplayModel> {
        val foodPickerModelList = ArrayList<FoodPickerDisplayModel>()

        response.categories.forEach {
            // The name is trimmed before the model is built, so both the stored and the compared
            // models carry the trimmed name, and contains relies on the equality defined by
            // FoodPickerDisplayModel.
            val model = FoodPickerDisplayModel(it.id, it.name.trim(), it.subtitle, it.isSelected)

            // Entries already shown are skipped unless duplicates are allowed
            if (allowDuplicates || !existingList.contains(model)) {
                foodPickerModelList.add(model)
                displayedCategories.add(model)
            }
        }

        return foodPickerModelList
    }

    override fun createItemsJsonArray(allSelectedCategories: List<FoodPickerDisplayModel>?): JsonArray {
        val categoryArray = JsonArray()

        // A null list gives an empty array, so the "items" field is still present in the submitted
        // body.
        allSelectedCategories ?: return categoryArray

        allSelectedCategories.forEach {
            val categoryJson = JsonObject()
            categoryJson.addProperty("item_id", it.itemId)
            categoryJson.addProperty("name", it.name)
            categoryJson.addProperty("is_selected", it.isSelected)

            categoryArray.add(categoryJson)
        }

        return categoryArray
    }
}
