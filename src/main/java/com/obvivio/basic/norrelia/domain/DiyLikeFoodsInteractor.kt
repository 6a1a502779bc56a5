/*
 * Builds the sectioned food list for a meal and keeps, per category, the foods already shown, so
 * that later loads, likes and saves continue from that state. getFoodsForMeal fills
 * likedFoodsByCategory and lastFoodsByCategory. loadFoodsForCategory and updateLikeState only
 * append to a category's list once getFoodsForMeal has created it, so the meal list must be built
 * first. saveDisplayModels turns the displayed items into FoodLogEntry2 rows and hands them to
 * FoodRepository. The repository calls in the other methods run synchronously on the caller's
 * thread.
 */
package com.obvivio.basic.norrelia.domain

import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.mealtype.MealTypeInterface
import fm.FoodRepository
import hm.FoodDisplayModel
import hm.FoodLogEntry2
import hm.FoodServingStats
import im.FoodPickerItem
import io.reactivex.Completable
import io.reactivex.Single
import iz.EmptyCompletableObserver
import jm.MealPreferenceConfig
import km.DiyLikeFoodsContract

/**
 * DIY Like Foods Interactor
 * Handles food loading and liking/disliking logic
 */
class DiyLikeFoodsInteractor : DiyLikeFoodsContract {

    // ==================== State ====================

    private val likedFoodsByCategory = hashMapOf<String, MutableList<FoodDisplayModel>>()
    /**
     * Per category, the foods handed out so far; its size is passed to the repository as the third
     * argument when more foods of that category are requested.
     */
    private val lastFoodsByCategory = hashMapOf<String, MutableList<FoodDisplayModel>>()
    private val likedFoods = mutableListOf<FoodDisplayModel>()

    // ==================== DiyLikeFoodsContract Implementation ====================

    override fun getFoodsForMeal(
        mealType: MealTypeInterface.MealType?,
        mealPref: Int
    ): Single<List<FoodDisplayModel>> {
        // The list is only built when the Single is subscribed, and the state maps are changed on
        // the thread that runs the subscription.
        return Single.fromCallable {
            buildFoodsForMeal(mealType, mealPref)
        }
    }

    /**
     * Returns only new foods for one category and numbers them after the ones already held. For
     * example, with 3 held foods whose first has servingSize 1, two new foods both get servingSize
     * 2 and get servingPositions 4 and 5. If getFoodsForMeal never created the category, the
     * safe-call adds do nothing, the offset is 0, and numbering starts at servingSize 1 and
     * position 1.
     */
    override fun loadFoodsForCategory(
        categoryId: String,
        categoryName: String,
        mealType: MealTypeInterface.MealType?
    ): List<FoodDisplayModel> {
        val likedCategory = likedFoodsByCategory[categoryId]
        val last = lastFoodsByCategory[categoryId]
        val likedCategoryServing = if (!likedCategory.isNullOrEmpty()) {
            likedCategory.first().servingStats
        } else null

        val currentServingsInCategory = likedCategoryServing?.servingSize ?: 0
        val currentServingsForMeal = if (!likedCategory.isNullOrEmpty()) likedCategory.size else 0

        val foodsFromDb = FoodRepository.getFoodsForCategory(
            categoryId, categoryName, last?.size ?: 0, mealType
        )
        val foodDisplayModels = foodsFromDb.map {
            createDisplayModel(it, categoryId)
        }

        // createDisplayModel stamps every model with the requested categoryId, so this drops foods
        // already held for that same category.
        val foodsToAdd = foodDisplayModels.filter {
            likedFoodsByCategory[it.categoryId]?.contains(it) != true
        }

        val finalList = mutableListOf<FoodDisplayModel>()
        var index = 1
        foodsToAdd.forEach { foodDisplayModel ->
            foodDisplayModel.servingStats = FoodServingStats(
                servingSize = currentServingsInCategory + 1,
                servingPosition = currentServingsForMeal + index
            )
            index++

            likedCategory?.add(foodDisplayModel)
            last?.add(foodDisplayModel)
            finalList.add(foodDisplayModel)
        }
        return finalList.toList()
    }

    /**
     * Disliking only deletes from the repository, and the in-memory category lists are left
     * unchanged. Liking fetches related foods, marks each with the liked food's id as servingId,
     * drops those already held and returns the rest.
     */
    override fun updateLikeState(foodDisplayModel: FoodDisplayModel, isLike: Boolean): List<FoodDisplayModel> {
        // If the like state is false, that means we are disliking the food
        // So we delete that food
        if (!isLike) {
            FoodRepository.deleteFoods(listOf(foodDisplayModel.id))
            return emptyList()
        } else {
            val foodsFromDb = FoodRepository.getRelatedFoods(
                foodDisplayModel.categoryId,
                foodDisplayModel.categoryName,
                listOf(foodDisplayModel.id)
            )
            val foodDisplayModels = foodsFromDb.map {
                createDisplayModel(it, foodDisplayModel.categoryId).apply {
                    servingStats = FoodServingStats(servingId = foodDisplayModel.id)
                }
            }.filter {
                likedFoodsByCategory[foodDisplayModel.categoryId]?.contains(it) != true
            }.toList()

            // The related foods are added to the held list only when the category already exists,
            // but they are returned to the caller either way.
            if (likedFoodsByCategory.containsKey(foodDisplayModel.categoryId)) {
                likedFoodsByCategory[foodDisplayModel.categoryId]?.addAll(foodDisplayModels)
            }
            return foodDisplayModels
        }
    }

    override fun removeLikedFoods(foodIds: List<Long>) {
        FoodRepository.deleteFoods(foodIds)
    }

    /**
     * Runs as fire-and-forget: the method returns before the save happens, and any result goes to
     * an empty observer. Entries from likedFoods come first as type 1 with apiId -1. After them
     * come the displayed items, where headers, footers and items with no servingStats are skipped.
     */
    override fun saveDisplayModels(displayModelList: List<FoodDisplayModel>) {
        Completable.fromCallable {
            val foodLogEntries2List = mutableListOf<FoodLogEntry2>()
            likedFoods.forEach { foodDisplayModel ->
                FoodLogEntry2(
                    id = foodDisplayModel.id,
                    type = 1,
                    mealType = foodDisplayModel.categoryId,
                    apiId = -1L
                ).let { foodLogEntries2List.add(it) }
            }
            displayModelList.forEach { foodDisplayModel ->
                if (!foodDisplayModel.isHeader && !foodDisplayModel.isFooter) {
                    val servingStats = foodDisplayModel.servingStats
                    if (servingStats != null) {
                        // Type is 2 when the serving carries an apiId of 0 or more, otherwise 1;
                        // numServing takes servingPosition.
                        FoodLogEntry2(
                            id = foodDisplayModel.id,
                            servingId = servingStats.servingId,
                            position = servingStats.position,
                            servingSize = servingStats.servingSize,
                            numServing = servingStats.servingPosition,
                            type = if (servingStats.apiId > -1L) 2 else 1,
                            mealType = foodDisplayModel.categoryId,
                            apiId = servingStats.apiId
                        ).let { foodLogEntries2List.add(it) }
                    }
                }
            }
            FoodRepository.saveFoodLogEntries(foodLogEntries2List)
            Completable.complete()
        }.subscribeOn(i51.a_2.c())
            .observeOn(r41.a_2.a())
            .subscribe(object : EmptyCompletableObserver() {})
    }

    /**
     * The posted result is mapped to an empty list, so subscribers learn only success or failure.
     */
    override fun onFoodLikedFromSearch(foodIds: List<Long>): Single<List<FoodDisplayModel>> {
        return FoodRepository.postLikedFoods(foodIds)
            .map {
                emptyList()
            }
    }

    // ==================== Private Helpers ====================

    private fun buildFoodsForMeal(mealType: MealTypeInterface.MealType?, mealPref: Int): List<FoodDisplayModel> {
        // Relies on the repository returning foods grouped by category, because a new section
        // starts each time categoryName changes. For example, A1, A2, B1 gives header A, A1, A2,
        // footer A, header B, B1, footer B.
        val foodsFromDb = FoodRepository.getFoodsForMealType(mealType, mealPref)
        if (!foodsFromDb.isNullOrEmpty()) {
            val finalList = mutableListOf<FoodDisplayModel>()
            var lastCategory = foodsFromDb[0].categoryName
            var lastCategoryId = foodsFromDb[0].categoryId
            // First item should be header
            val headerModel = FoodDisplayModel(
                id = -1L,
                foodName = "",
                imageUrl = "",
                isHeader = true,
                isFooter = false,
                categoryId = lastCategoryId,
                categoryName = lastCategory
            )
            // Headers and footers use id -1 and blank text and are told apart from food rows only
            // by their flags.
            finalList.add(headerModel)
            val mealPreferenceConfig = MealPreferenceConfig()
            val maxFoodPerCategory = mealPreferenceConfig.maxFoodPerCategory
            // The maps are not cleared here, so calling this again appends to the lists from
            // earlier runs and fills them toward the cap sooner.
            foodsFromDb.forEach { entity ->
                if (lastCategory != entity.categoryName) {
                    // Adding a footer after each category section
                    val footerModel = FoodDisplayModel(
                        id = -1L,
                        foodName = "",
                        imageUrl = "",
                        isHeader = false,
                        isFooter = true,
                        categoryId = lastCategoryId,
                        categoryName = lastCategory
                    )
                    finalList.add(footerModel)
                    // Adding a header before each category section
                    val nextCategoryHeader = FoodDisplayModel(
                        id = -1L,
                        foodName = "",
                        imageUrl = "",
                        isHeader = true,
                        isFooter = false,
                        categoryId = entity.categoryId,
                        categoryName = entity.categoryName
                    )
                    finalList.add(nextCategoryHeader)
                    // Both name and id are carried forward so the closing footer is tagged with
                    // the category it ends.
                    lastCategory = entity.categoryName
                    lastCategoryId = entity.categoryId
                }
                val foodDisplayModel = FoodDisplayModel(
                    id = entity.id,
                    foodName = entity.foodName,
                    imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(entity.id) ?: "",
                    isHeader = false,
                    isFooter = false,
                    categoryId = entity.categoryId,
                    categoryName = entity.categoryName,
                    foodSubtitle = entity.foodSubtitle
                ).apply {
                    servingStats = FoodServingStats(servingSize = 1)
                }

                // The first food of a category creates both lists with itself. Each later one gets
                // servingPosition equal to the list size before it is added (1, then 2, ...) and
                // is dropped once the list reaches maxFoodPerCategory.
                if (likedFoodsByCategory.containsKey(foodDisplayModel.categoryId)) {
                    val likedCategory = likedFoodsByCategory[foodDisplayModel.categoryId]
                    val currentCategorySize = likedCategory?.size ?: 0
                    // Only up to the configured number of foods is shown per category
                    if (currentCategorySize < maxFoodPerCategory) {
                        foodDisplayModel.servingStats?.servingPosition = likedCategory?.size ?: 1

                        likedCategory?.add(foodDisplayModel)
                        lastFoodsByCategory[foodDisplayModel.categoryId]?.add(foodDisplayModel)
                        finalList.add(foodDisplayModel)
                    }
                } else {
                    val foodDisplayModelArrayList = mutableListOf<FoodDisplayModel>()
                    foodDisplayModelArrayList.add(foodDisplayModel)
                    likedFoodsByCategory[foodDisplayModel.categoryId] = foodDisplayModelArrayList

                    val lastCategoryFoodDisplayModelArrayList = mutableListOf<FoodDisplayModel>()
                    lastCategoryFoodDisplayModelArrayList.addAll(foodDisplayModelArrayList)
                    lastFoodsByCategory[foodDisplayModel.categoryId] = lastCategoryFoodDisplayModelArrayList

                    finalList.add(foodDisplayModel)
                }
            }
            // Adding a footer at the end of last category section
            val lastFooterModel = FoodDisplayModel(
                id = -1L,
                foodName = "",
                imageUrl = "",
                isHeader = false,
                isFooter = true,
                categoryId = lastCategoryId,
                categoryName = lastCategory
            )
            finalList.add(lastFooterModel)
            return finalList
        }
        return emptyList()
    }

    /**
     * Builds a plain food row whose category id comes from the caller rather than from the picker
     * item; the image URL falls back to an empty string.
     */
    private fun createDisplayModel(
        pickerItem: FoodPickerItem,
        categoryId: String
    ): FoodDisplayModel {
        return FoodDisplayModel(
            id = pickerItem.id,
            foodName = pickerItem.foodName,
            imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(pickerItem.id) ?: "",
            isHeader = false,
            isFooter = false,
            categoryId = categoryId,
            categoryName = pickerItem.categoryName,
            foodSubtitle = pickerItem.foodSubtitle
        )
    }
}
