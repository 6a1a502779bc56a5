/*
 * Builds request bodies from an ItemFeedbackApiConfig and hands them to a repository that this
 * class creates itself. One body pages through foods, optionally narrowed to one category, and the
 * other submits the foods a user picked. Returned foods are filtered by parseFoods against
 * displayedFoods, which keeps every food this instance has shown, so later pages skip repeats
 * unless duplicates are allowed. Selected foods are serialized with createItemsJsonArray, which
 * also carries an item name id when one is set.
 */
package com.obvivio.diydietplanob.domain

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel

import contracts.DiyFoodPickerUseCase

import io.reactivex.a_2
import io.reactivex.z_2

import remote.FaDataGroup

import models.FoodListResponse
import app.onboarding6.ItemFeedbackApiConfig

class DiyFoodPickerInteractor : DiyFoodPickerUseCase {

    private val repository = FaDataGroup()

    private var displayedFoods =
        mutableListOf<FoodPickerDisplayModel>()

    override fun getFoodsToDisplay(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        offset: Int,
        categoryName: String?,
        allowDuplicates: Boolean
    ): z_2<List<FoodPickerDisplayModel>> {
        val endPoint = itemFeedbackApiConfig.endpoint
        val rootObject = Gson().toJsonTree(itemFeedbackApiConfig) as JsonObject
        rootObject.remove("endpoint")
        rootObject.addProperty("offset", offset)

        // A null or blank name adds no filter; any other name is sent untrimmed, so " Fruit " goes
        // out as " Fruit ".
        if (!categoryName?.trim().isNullOrEmpty()) {
            rootObject.addProperty("item_subtype", categoryName)
        }

        rootObject.remove("item_subtype_choices")

        return repository.getFoods(endPoint, rootObject)
            .z { response ->
                parseFoods(response, allowDuplicates, displayedFoods)
            }
    }

    fun parseFoods(
        response: FoodListResponse,
        allowDuplicates: Boolean,
        existingList: List<FoodPickerDisplayModel>
    ): List<FoodPickerDisplayModel> {
        val foodPickerModelList = ArrayList<FoodPickerDisplayModel>()

        response.foods.forEach {
            // The third field comes from the application's getFoodName for the same id, not from
            // the response.
            val model = FoodPickerDisplayModel(it.id, it.name.trim(), BaseApplication.getBaseInstance().getFoodName(it.id), it.isSelected)
            // As in getFoodsToDisplay, existingList is displayedFoods itself, so a food repeated
            // within one response is also dropped.
            if (allowDuplicates || !existingList.contains(model)) {
                foodPickerModelList.add(model)
                displayedFoods.add(model)
            }
        }

        return foodPickerModelList
    }

    override fun submitSelectedOptions(
        itemFeedbackApiConfig: ItemFeedbackApiConfig,
        selectedOptions: List<FoodPickerDisplayModel>
    ): a_2 {
        val endPoint = itemFeedbackApiConfig.endpoint
        val rootObject = Gson().toJsonTree(itemFeedbackApiConfig) as JsonObject
        rootObject.remove("endpoint")
        rootObject.remove("item_subtype_choices")
        rootObject.remove("include_context")
        rootObject.add("items", createItemsJsonArray(selectedOptions))

        return repository.submitFeedback(endPoint, rootObject)
    }

    override fun createItemsJsonArray(allSelectedCategories: List<FoodPickerDisplayModel>?): JsonArray {
        val foodsArray = JsonArray()

        allSelectedCategories ?: return foodsArray

        allSelectedCategories.forEach {
            val categoryJson = JsonObject()
            categoryJson.addProperty("item_id", it.itemId)
            categoryJson.addProperty("name", it.name)
            categoryJson.addProperty("is_selected", it.isSelected)
            // A negative id means no item name is attached
            if (it.itemNameId > -1) {
                categoryJson.addProperty("item_name_id", it.itemNameId)
            }
            foodsArray.add(categoryJson)
        }

        return foodsArray
    }
}
