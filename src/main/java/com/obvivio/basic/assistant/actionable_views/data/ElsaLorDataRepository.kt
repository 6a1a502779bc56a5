/*
 * Loads a food item and its measure weights for a food id and keeps the outcome in an in-memory
 * map keyed by that id. loadFood runs createFetchSingle on the IO scheduler and, back on the main
 * thread, stores the pair and notifies the listener on success and on error alike. The fetch reads
 * the local database first and calls the search API only when the food item or its measure list is
 * missing. After a network fetch it writes the results to the database and then reads them back,
 * so callers always receive what the database holds.
 */
package com.obvivio.basic.assistant.actionable_views.data

import com.obvivio.basic.assistant.interfaces.FoodLoadListener
import com.obvivio.basic.database.FoodMeasureDatabaseHelper
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.foodsearch.data.FoodSearchApi
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.food_track.model.FoodMeasureWeight
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Repository for fetching and caching Food Track data.
 */
class ElsaLorDataRepository {

    /**
     * A key mapped to null marks a load that failed, so isCached can be true while getCachedFood
     * returns null.
     */
    private val cache = HashMap<Long, Pair<FoodItem?, List<FoodMeasureWeight>?>?>(1)

    fun getCachedFood(foodId: Long): Pair<FoodItem?, List<FoodMeasureWeight>?>? = cache[foodId]

    fun isCached(foodId: Long): Boolean = cache.containsKey(foodId)

    /**
     * Loads food data: checks local DB first, falls back to network.
     */
    fun loadFood(
        foodId: Long,
        foodNameId: Long?,
        foodName: String,
        listener: FoodLoadListener
    ) {
        // The callable, including the blocking network call inside it, runs on an IO thread, while
        // cache writes and listener calls happen on the main thread.
        createFetchSingle(foodId, foodNameId, foodName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Pair<FoodItem?, List<FoodMeasureWeight>?>>() {
                override fun onSuccess(response: Pair<FoodItem?, List<FoodMeasureWeight>?>) {
                    cache[foodId] = response
                    listener.onFoodLoaded()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures are cached as null rather than left absent, so a later isCached
                    // check treats this id as already attempted.
                    cache[foodId] = null
                    // The listener is called in both outcomes, so it has to read the cache to tell
                    // success from failure.
                    listener.onFoodLoaded()
                }
            })
    }

    fun createFetchSingle(
        foodId: Long,
        foodNameId: Long?,
        foodName: String
    ): Single<Pair<FoodItem?, List<FoodMeasureWeight>?>> {
        return Single.fromCallable {
            // Try local DB first
            val localResult = queryLocalFood(foodId)
            // A partial local hit, such as an item with no measures, falls through to the network.
            if (localResult.first != null && localResult.second != null) {
                return@fromCallable localResult
            }

            // Fetch from network
            val response = FoodSearchApi.fetchFood(foodId).blockingGet()
            if (!FoodSearchUtils.isSuccessful(response)) {
                // Throwing inside fromCallable turns into onError, which caches null for this id.
                throw IllegalArgumentException("Food Search api failed")
            }
            val foodSearchResponse = response.body()
                ?: throw IllegalArgumentException("Food Search api failed")
            FoodSearchUtils.cacheFoodSearch(
                foodSearchResponse.foods, foodNameId, foodName, foodSearchResponse.measures
            )
            // The final pair comes from the database, not from the response, so fields that
            // caching did not store can still be null.
            queryLocalFood(foodId)
        }
    }

    fun queryLocalFood(foodId: Long): Pair<FoodItem?, List<FoodMeasureWeight>?> {
        val foodItem = FoodNameDatabaseHelper.getFoodItem(foodId)
        val measureWeights = FoodMeasureDatabaseHelper.getMeasureWeights(foodId)
        return Pair(foodItem, measureWeights)
    }
}
