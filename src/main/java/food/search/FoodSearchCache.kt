/*
 * Loads a food item and its measure weights by food id, reading the local database first and
 * falling back to a blocking API call whose result is saved and then re-read. requestFood runs
 * this on the IO scheduler, stores the outcome in an in-memory map on the main thread, and asks
 * the ChatView to scroll to the bottom whether the load succeeded or failed. A failed load is
 * stored as a null value, so isCached reports true for it while getCachedFood returns null.
 */
package food.search

import app.budget2.FoodMeasureDbHelper
import chat.ChatView
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.models.FoodItem
import com.obvivio.food_track.model.FoodMeasureWeight
import io.reactivex.Single
import app.schedulers.android.MainScheduler
import food.data.FoodSearchRepository
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler

class FoodSearchCache {
    /**
     * A missing key means the load never finished, a key mapped to null means the last load
     * failed, and any other entry holds the loaded pair.
     */
    private val cache = HashMap<Long, Pair<FoodItem?, List<FoodMeasureWeight>>?>(1)

    fun getCachedFood(foodId: Long) = cache[foodId]

    private fun loadFoodData(foodId: Long): Pair<FoodItem?, List<FoodMeasureWeight>> {
        val item = FoodNameDatabaseHelper.findFoodItemByFoodId(foodId)
        val weights = FoodMeasureDbHelper.getFoodMeasureWeightsMap(foodId)
        return item to weights
    }

    private fun fetchFoodFromApi(
        foodId: Long,
        foodNameId: Long?,
        foodName: String,
    ): Pair<FoodItem?, List<FoodMeasureWeight>> {
        var pairToReturn = loadFoodData(foodId)

        // if something is not found from db, then make a API call and load food data
        if (pairToReturn.first == null || pairToReturn.second == null) {
            // blockingGet holds the calling thread until the response arrives, so this must run
            // off the main thread, as requestFood arranges.
            val response = FoodSearchRepository.getFoodDetails(foodId).blockingGet()

            if (response.isSuccessful) {
                // A successful response with no body is treated as a failure and reaches onError
                // through the Single.
                val foodDetailResponse = response.body()
                    ?: throw IllegalArgumentException("Food Search api failed")
                FoodSearchUtils.saveFoodDetails(
                    foodDetailResponse.food,
                    foodNameId,
                    foodName,
                    foodDetailResponse.foodMeasures,
                )

                // Re-reads from the database so the returned pair is the stored form of the
                // details just saved.
                pairToReturn = loadFoodData(foodId)
            } else throw IllegalArgumentException("Food Search api failed")
        }

        return pairToReturn
    }

    fun requestFood(
        foodId: Long,
        foodNameId: Long?,
        foodName: String,
        listener: ChatView,
    ) {
        createFoodSingle(foodId, foodNameId, foodName)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(
                object : ErrorAwareObserver<Pair<FoodItem?, List<FoodMeasureWeight>>>() {
                    override fun onSuccess(pair: Pair<FoodItem?, List<FoodMeasureWeight>>) {
                        cache[foodId] = pair
                        listener.scrollToBottom()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        cache[foodId] = null
                        listener.scrollToBottom()
                    }
                },
            )
    }

    /**
     * fromCallable defers the lookup until subscription, and this Single never touches the cache.
     */
    fun createFoodSingle(foodId: Long, foodNameId: Long?, foodName: String) =
        Single.fromCallable { fetchFoodFromApi(foodId, foodNameId, foodName) }

    fun isCached(foodId: Long): Boolean {
        return cache.containsKey(foodId)
    }
}
