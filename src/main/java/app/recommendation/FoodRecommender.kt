/*
 * Fetches food recommendations and details from LorneVikRepository and flattens the category
 * groups in each reply into RecommendedFood items tagged with a category. The list methods call
 * blockingGet, so they block the calling thread until the reply arrives, and they return an empty
 * list when the body is missing or holds no foods. fetchMealRecommendations reads and updates
 * paging numbers through RecommendationPager, and fetchHeaderInfo reads header info back through
 * it. sendFoodIds and sendAnalytics subscribe on the IO scheduler and deliver results to their
 * observers on the main thread.
 */
package app.recommendation

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.diet.plan.AnalyticsEvent
import app.diet.plan.AnalyticsSession
import app.plan.network.LorneVikRepository
import app.dietplan.model.CategoryRecommendation
import app.dietplan.model.FoodIdsPayload as FoodDetailsRequest
import com.obvivio.basic.elsalor.model.FoodDetailsResponse
import app.dietplan.model.FoodIdsRequest
import app.dietplan.model.FoodRecommendationPage.RecommendationCategory as AlternativeFood
import app.dietplan.model.FoodSummary as RecommendedFood
import app.dietplan.model.TagTextResolver
import app.recommendation.paging.RecommendationPager
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler
import app.sync4.MealTypeUtils
import com.google.gson.JsonObject
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single
import retrofit2.Response
import java.util.ArrayList
import java.util.UUID

object FoodRecommender {

    /**
     * Keeps the order of categories and of foods within each category, stamping every food with
     * its category's id and name.
     */
    private fun toFoodItems(categoryRecommendations: List<AlternativeFood>?): List<RecommendedFood> {
        if (categoryRecommendations == null) {
            return emptyList()
        }
        val list = ArrayList<RecommendedFood>()
        for (category in categoryRecommendations) {
            for (foodInfo in category.foods) {
                list.add(
                    toFoodItem(
                        foodInfo,
                        category.categoryId,
                        category.categoryName
                    )
                )
            }
        }
        return list
    }

    private fun toFoodItem(
        foodInfo: CategoryRecommendation,
        categoryId: String,
        categoryName: String
    ): RecommendedFood {
        val tags = TagTextResolver.firstNonBlankTagName(foodInfo.foodTags)
        return RecommendedFood(
            foodInfo.foodId,
            foodInfo.foodName,
            categoryId,
            categoryName,
            tags
        )
    }

    fun fetchMealRecommendations(
        mealType: MealType?,
        mealPref: Int
    ): List<RecommendedFood> {

        val requestPager = RecommendationPager()
        val currentOffset = requestPager.currentPage
        val totalOffset = requestPager.totalPages

        // Every page has already been fetched
        if (totalOffset > 0 && currentOffset == totalOffset) {
            return emptyList()
        }

        val mealTypeId = MealTypeUtils.getMealTypeIndex(mealType)
        // A failed HTTP status or a null body ends the call with an empty list and leaves the
        // pager unchanged.
        val body = LorneVikRepository
            .fetchFoodLikeOptions(currentOffset, mealTypeId, mealPref)
            .blockingGet()
            .takeIf { it.isSuccessful }?.body()
            ?: return emptyList()

        // The paging numbers are stored before the items are converted, so the next call continues
        // from this response even if it has no foods.
        requestPager.update(body.page, body.totalPages, body.itemsToShow, body.headerInfo)
        val items = toFoodItems(body.recommendations)
        return if (items.isEmpty()) {
            emptyList()
        } else {
            items
        }
    }

    fun fetchHeaderInfo(): HeaderInfo? {
        // Reads the header info through the same pager type that fetchMealRecommendations updates.
        return RecommendationPager().headerInfo()
    }

    fun fetchCategoryFoods(
        categoryId: String,
        categoryName: String,
        availableCount: Int,
        mealType: MealType?
    ): List<RecommendedFood> {
        // There is no isSuccessful check here, but Retrofit gives a null body for an error reply,
        // so that case also yields an empty list.
        val body = LorneVikRepository
            .fetchFoodLikeCategoryMore(
                categoryId,
                availableCount,
                MealTypeUtils.getMealTypeIndex(mealType),
                preset = null,
                sessionUuid = null
            )
            .blockingGet()
            .body()
        val foods = body?.recommendations
        if (body == null || foods.isNullOrEmpty()) {
            return emptyList()
        }
        val limit = body.itemsToShow
        val foodItems = ArrayList<RecommendedFood>()
        for (food in foods) {
            foodItems.add(toFoodItem(food, categoryId, categoryName))
        }
        // At most itemsToShow items are kept: with a limit of 5 and 8 foods, the first 5 are
        // returned as a view on foodItems.
        return foodItems.subList(0, minOf(limit, foodItems.size))
    }

    fun sendFoodIds(foodIds: List<Long>) {
        // The call returns as soon as it subscribes; the outcome goes only to FoodIdsObserver, so
        // the caller gets no result.
        val foodIdsObserver = FoodIdsObserver()
        LorneVikRepository.resetFoodLikes(FoodIdsRequest(foodIds))
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(foodIdsObserver)
    }

    fun sendAnalytics(analyticsList: List<AnalyticsEvent>) {
        // Each batch is sent under a new random UUID as its session id, with the events copied
        // into a mutable list.
        val analyticsId = UUID.randomUUID().toString()
        val analyticsObserver = AnalyticsObserver()

        LorneVikRepository.sendFoodLikesAnalytics(AnalyticsSession(analyticsId, analyticsList.toMutableList()))
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(analyticsObserver)
    }

    fun requestFoodDetails(foodIds: List<Long>): Single<Response<FoodDetailsResponse>> {
        // Nothing here subscribes or sets schedulers; the caller does both.
        return LorneVikRepository.fetchFoodDetails(FoodDetailsRequest(foodIds))
    }

    fun fetchCategoryFoodsByIds(
        categoryId: String,
        categoryName: String,
        foodIds: List<Long>
    ): List<RecommendedFood> {
        // The foods arrive in nested groups, and every one gets the categoryId and categoryName
        // passed in, not any category from the reply.
        val body = LorneVikRepository
            .saveFoodLikes(FoodDetailsRequest(foodIds))
            .blockingGet()
            .body()
        val groups = body?.recommendations
        if (body == null || groups.isNullOrEmpty()) {
            return emptyList()
        }
        val limit = body.itemsToShow
        val foodItems = ArrayList<RecommendedFood>()
        for (group in groups) {
            for (food in group.recommendations) {

                foodItems.add(toFoodItem(food, categoryId, categoryName))
            }
        }
        // The same itemsToShow cap as fetchCategoryFoods is applied after flattening, so it can
        // cut across groups.
        return foodItems.subList(0, minOf(limit, foodItems.size))
    }

    /**
     * Both observer classes declare no members of their own, so their base classes handle the
     * results.
     */
    class FoodIdsObserver : ErrorAwareObserver<Response<JsonObject>>()

    class AnalyticsObserver : CompletableObserverAdapter()

}
