/*
 * Builds the sectioned food list for a meal picker from recommender results. It then adds more
 * foods per category, reacts to likes and dislikes, and reports impression analytics.
 * loadMealItems seeds two per-category stores that getCategoryItems and updateLike later read and
 * extend. A category must therefore come through a subscribed getMealItems before its later foods
 * are ranked and kept. The stores last for the life of the instance and nothing here clears them.
 */
package app.food.repo2

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.dietplan.model.FoodSummary
import app.diet.plan.AnalyticsEvent
import app.diet.plan.FoodImpressionEvent
import app.diet.plan.FoodItem2
import app.recommendation.FoodRecommender
import app.schedulers.android.MainScheduler
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import renlaria.DietPlanPrefs
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.IoScheduler

class FoodPickerRepoImpl : FoodPickerRepo {

    private var pendingSaves: MutableList<FoodItem2> = mutableListOf()
    /**
     * Maps categoryId to the food rows kept for that category. Used for de-duplication, for the
     * per-category cap, and as the source of level and rank for later batches.
     */
    private var foodsByCategory: MutableMap<String, MutableList<FoodItem2>> = mutableMapOf()
    /**
     * Holds a separate copy per category, made with toMutableList. It grows with loadMealItems and
     * getCategoryItems but not with updateLike. Its size is the offset given to
     * fetchCategoryFoods.
     */
    private var categoryIndex: MutableMap<String, MutableList<FoodItem2>> = mutableMapOf()


    /**
     * A missing image URL becomes an empty string, and no detail is attached here, so callers set
     * their own FoodImpressionEvent.
     */
    private fun toDisplayModel(foodSummary: FoodSummary, categoryId: String): FoodItem2 {
        return with(foodSummary) {
            FoodItem2(
                foodId = foodId,
                foodName = foodName,
                imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodId) ?: "",
                isCategoryName = false,
                isViewMoreItem = false,
                categoryId = categoryId,
                categoryName = categoryName,
                tagIconUrl = foodTagUrl
            )
        }
    }

    /**
     * Emits a header, the category's foods and a view-more row each time categoryName changes, in
     * recommendation order. Example: names A, A, B give header A, a1, a2, view-more A, header B,
     * b1, view-more B. Marker rows use foodId -1. A name that reappears later gets a second
     * header. A null or empty result yields an empty list with no markers.
     */
    private fun loadMealItems(mealType: MealType?, mealPref: Int): List<FoodItem2> {
        val itemsFromTheRecommendations = FoodRecommender.fetchMealRecommendations(mealType, mealPref)
        return if (!itemsFromTheRecommendations.isNullOrEmpty()) {
            val mealFoods = mutableListOf<FoodItem2>()
            var categoryName = itemsFromTheRecommendations[0].categoryName
            var categoryId = itemsFromTheRecommendations[0].categoryId

            mealFoods.add(
                FoodItem2(
                    foodId = -1,
                    foodName = "",
                    imageUrl = "",
                    isCategoryName = true,
                    isViewMoreItem = false,
                    categoryId = categoryId,
                    categoryName = categoryName
                )
            )

            // Once a category holds this many rows in foodsByCategory, its further foods are left
            // out of the output, but its header and view-more rows are still emitted.
            val listSize = DietPlanPrefs().itemsToShowCount

            itemsFromTheRecommendations.forEach { foodDisplayModel ->
                if (categoryName != foodDisplayModel.categoryName) {
                    // This view-more row closes the previous category, so it carries the old id
                    // and name before they are advanced below.
                    mealFoods.add(
                        FoodItem2(
                            foodId = -1,
                            foodName = "",
                            imageUrl = "",
                            isCategoryName = false,
                            isViewMoreItem = true,
                            categoryId = categoryId,
                            categoryName = categoryName
                        )
                    )
                    mealFoods.add(
                        FoodItem2(
                            foodId = -1,
                            foodName = "",
                            imageUrl = "",
                            isCategoryName = true,
                            isViewMoreItem = false,
                            categoryId = foodDisplayModel.categoryId,
                            categoryName = foodDisplayModel.categoryName
                        )
                    )
                    categoryName = foodDisplayModel.categoryName
                    categoryId = foodDisplayModel.categoryId
                }

                val foodImageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodDisplayModel.foodId) ?: ""
                val displayModel = FoodItem2(
                    foodId = foodDisplayModel.foodId,
                    foodName = foodDisplayModel.foodName,
                    imageUrl = foodImageUrl,
                    isCategoryName = false,
                    isViewMoreItem = false,
                    categoryId = foodDisplayModel.categoryId,
                    categoryName = foodDisplayModel.categoryName,
                    tagIconUrl = foodDisplayModel.foodTagUrl
                )
                // Rows from this initial load are level 1; getCategoryItems builds deeper levels
                // from the last stored row.
                displayModel.detail = FoodImpressionEvent(level = 1)

                if (foodsByCategory.containsKey(displayModel.categoryId)) {
                    val foods = this.foodsByCategory[displayModel.categoryId]
                    if ((foods?.size ?: 0) < listSize) {
                        // Rank is the number of rows already kept, so the second food gets 1 and
                        // the third gets 2. The first keeps the FoodImpressionEvent's starting
                        // rank.
                        displayModel.detail?.rank = foods?.size ?: 1
                        foods?.add(displayModel)
                        categoryIndex[displayModel.categoryId]?.add(displayModel)
                        mealFoods.add(displayModel)
                    }
                } else {
                    val foodsList = mutableListOf<FoodItem2>()
                    foodsList.add(displayModel)
                    this.foodsByCategory[displayModel.categoryId] = foodsList
                    this.categoryIndex[displayModel.categoryId] = foodsList.toMutableList()
                    mealFoods.add(displayModel)
                }
            }
            mealFoods.add(
                FoodItem2(
                    foodId = -1,
                    foodName = "",
                    imageUrl = "",
                    isCategoryName = false,
                    isViewMoreItem = true,
                    categoryId = categoryId,
                    categoryName = categoryName
                )
            )
            mealFoods
        } else {
            emptyList()
        }
    }


    /**
     * fromCallable defers the work until subscription and turns a thrown exception into onError.
     * It runs on whichever thread subscribes.
     */
    override fun getMealItems(mealType: MealType?, mealPref: Int): Single<List<FoodItem2>> {
        return Single.fromCallable { loadMealItems(mealType, mealPref) }
    }

    /**
     * Skips foods already stored for the category and appends the rest to both stores. With 5
     * stored rows at level 1, new foods get level 2 and ranks 6, 7 and so on. For an unknown
     * category, level and offset start at 0 and the returned rows are not stored.
     */
    override fun getCategoryItems(
        categoryId: String,
        categoryName: String,
        mealType: MealType?
    ): List<FoodItem2> {
        val categoryReference = this.foodsByCategory[categoryId]
        val foodIds = categoryIndex[categoryId]
        val level = categoryReference?.lastOrNull()?.detail?.level ?: 0
        var rank = categoryReference?.size ?: 0

        val newFoods = FoodRecommender.fetchCategoryFoods(categoryId, categoryName, foodIds?.size ?: 0, mealType)
        val items = newFoods.map { toDisplayModel(it, categoryId) }
        // Compares against stored rows by equality; duplicates inside the batch itself are kept.
        val diff = items.filterNot { foodsByCategory[it.categoryId]?.contains(it) == true }

        val filteredList = diff.map {
            it.detail = FoodImpressionEvent(level = level + 1, rank = ++rank)
            categoryReference?.add(it)
            foodIds?.add(it)
            it
        }

        return filteredList.toList()
    }

    /**
     * A dislike only reports the food id and returns nothing. A like fetches similar foods and
     * tags each with similarToFoodId. It drops those already stored and appends the rest to
     * foodsByCategory alone, returning them for display.
     */
    override fun updateLike(
        foodDisplayModel: FoodItem2,
        isLike: Boolean
    ): List<FoodItem2> {
        if (!isLike) {
            FoodRecommender.sendFoodIds(listOf(foodDisplayModel.foodId))
            return emptyList()
        } else {
            val newFoods = FoodRecommender.fetchCategoryFoodsByIds(
                foodDisplayModel.categoryId,
                foodDisplayModel.categoryName,
                listOf(foodDisplayModel.foodId)
            )
            val items = newFoods.map { newFood ->
                toDisplayModel(newFood, foodDisplayModel.categoryId).apply {
                    detail = FoodImpressionEvent(similarToFoodId = foodDisplayModel.foodId)
                }
            }
            val diff = items.filter { foodsByCategory[foodDisplayModel.categoryId]?.contains(it) != true }

            val filteredList = diff.toList()
            if (foodsByCategory.containsKey(foodDisplayModel.categoryId)) {
                this.foodsByCategory[foodDisplayModel.categoryId]?.addAll(filteredList)
            }
            return filteredList
        }
    }


    /**
     * Uses the same sendFoodIds call as a dislike.
     */
    override fun deleteFoods(foodIds: List<Long>) {
        FoodRecommender.sendFoodIds(foodIds)
    }

    override fun getFoodsByIds(foodIds: List<Long>): Single<List<FoodItem2>> {
        return FoodRecommender.requestFoodDetails(foodIds).map {
            emptyList<FoodItem2>()
        }
    }

    /**
     * Builds one event per real food row that has a detail, skipping header and view-more rows,
     * and sends them all as one batch. analyticsType is 2 when similarToFoodId is above -1 and 1
     * otherwise.
     */
    private fun saveFoodLog(displayModels: List<FoodItem2>) {
        val analyticsEventLogs: MutableList<AnalyticsEvent> = mutableListOf()
        pendingSaves.forEach { item ->
            analyticsEventLogs.add(
                AnalyticsEvent(
                    foodId = item.foodId,
                    analyticsType = 1,
                    categoryId = item.categoryId,
                    similarFoodId = -1L
                )
            )
        }
        displayModels.forEach { displayModel ->
            if (!displayModel.isCategoryName && !displayModel.isViewMoreItem) {
                displayModel.detail?.let {
                    analyticsEventLogs.add(
                        AnalyticsEvent(
                            foodId = displayModel.foodId,
                            shownAt = it.shownAt,
                            clickedAt = it.clickedAt,
                            level = it.level,
                            rank = it.rank,
                            analyticsType = if (it.similarToFoodId > -1) 2 else 1,
                            categoryId = displayModel.categoryId,
                            similarFoodId = it.similarToFoodId
                        )
                    )
                }
            }
        }
        FoodRecommender.sendAnalytics(analyticsEventLogs)
    }
    
    /**
     * The work starts on the computation scheduler as soon as this is called. Completion goes to
     * the main thread, and the subscription is not kept, so it cannot be cancelled here.
     */
    override fun saveDisplayModels(displayModelList: List<FoodItem2>) {
        Completable.fromCallable { saveFoodLog(displayModelList) }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(
                object : CompletableObserverAdapter() {
                }
            )
    }
}
