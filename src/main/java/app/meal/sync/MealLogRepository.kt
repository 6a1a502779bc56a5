/*
 * Declares the data operations the meal-sync code calls, with no implementation here:
 * ImageCleanupUseCase uses deleteImage and MealEditSubmitter uses submitMealEdits. Network and
 * storage work is declared suspend, so callers need a coroutine, while the queue, pending-count,
 * cache-file and network checks are plain calls.
 */
package app.meal.sync

import app.cgm.tracking.FoodLog as FoodLogEntry2
import app.cgm.tracking.SyncWrapResponse
import app.food.api.MarkReviewedImageDonePostBody
import app.food.api.MealLogResponse
import disclaimer.DisclaimerUIConfig as DisclaimerConfig
import com.obvivio.food_track.model.FoodMeasureWeight
import food.model.FoodDetailResponse
import retrofit2.Response
import java.io.File

interface MealLogRepository {

    /**
     * Returns the raw Retrofit Response rather than its body, so callers must check success and a
     * possibly null body themselves.
     */
    suspend fun fetchFoodInfo(foodId: Long, foodName: String): Response<FoodDetailResponse>

    suspend fun getFoodLogById(foodLogServerId: Long): FoodLogEntry2

    suspend fun fetchFoodLog(foodLogServerId: Long): FoodLogEntry2

    suspend fun fetchMealByDate(mealType: String, date: String): MealLogResponse

    suspend fun getMealByUuid(uuid: String): MealLogResponse

    suspend fun fetchAllMeals(): MealLogResponse

    suspend fun getImageById(imageId: Long): MealLogResponse

    suspend fun saveFoodLogs(foodEntries: List<FoodLogEntry2>, logDate: Long?): SyncWrapResponse

    val account: DisclaimerConfig?

    fun hasPendingSync(): Boolean

    fun clearPendingQueue()

    fun getCacheFile(fileName: String): File

    suspend fun clearAllImages()

    suspend fun deleteImage(imageId: Long)

    suspend fun downloadImage(destFile: File, imageUrl: String): Boolean

    suspend fun submitMealEdits(markReviewedBody: MarkReviewedImageDonePostBody)

    suspend fun fetchFoodMeasureWeights(foodId: Long): List<FoodMeasureWeight>

    val uploadQueue: List<String>

    val pendingCount: Int

    fun hasNetwork(): Boolean
}
