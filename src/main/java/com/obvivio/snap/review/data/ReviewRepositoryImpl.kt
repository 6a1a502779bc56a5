/*
 * Implements MealLogRepository by passing each call to the snap API, the local food-log sources,
 * the preference stores or helper utilities. Most members are one-line pass-throughs that return
 * the delegate's result and let its exceptions propagate. saveFoodLogs does the most work: it
 * builds a sync body from stored tokens, adds CGM details when they apply, serialises the body
 * with Gson and posts it. getCacheFile keeps cache files in their own subdirectory of the app
 * cache.
 */
package com.obvivio.snap.review.data

import android.content.Context
import app.drararo.SnapFileManager
import app.cgm.settings.FoodLogDataSource
import app.cgm.tracking.FoodLog as FoodLogEntry2
import app.cgm.tracking.FoodLogLocalSource
import app.cgm.tracking.SyncWrapEditPostBody
import app.cgm.tracking.SyncWrapResponse
import app.featureflags2.FeatureFlagPreferences
import app.food.api.MarkReviewedImageDonePostBody
import app.food.api.MealLogResponse
import app.meal.sync.MealLogRepository
import app.placeholder.FoodLogUtils2
import app.placeholder.FoodMeasureHelper
import com.obvivio.basic.R
import app.snap.data.SnapPreferences
import disclaimer.DisclaimerUIConfig as DisclaimerConfig
import com.google.gson.Gson
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.food_track.model.FoodMeasureWeight
import foodrepository.ReviewEventsRepository
import food.model.FoodDetailResponse
import kotlinx.coroutines.rx2.await
import retrofit2.Response
import snap.api2.SnapApi
import java.io.File

class ReviewRepositoryImpl(
    private val context: Context,
    private val remoteService: SnapApi,
    private val logsHelper : FoodLogLocalSource,
    private val faPref: FeatureFlagPreferences,
    private val snapPreference: SnapPreferences,
    private val baseProfile: AppPreferences,
    private val foodLogSyncHelper: FoodLogDataSource,
    private val foodMeasureHelper: FoodMeasureHelper,
    private val foodSearchUtils: ReviewEventsRepository,
    private val foodLogUtils: FoodLogUtils2,
    private val gson: Gson
) : MealLogRepository {
    /**
     * Null when no app config is stored; otherwise it is the review disclaimer config from that
     * config.
     */
    override val account: DisclaimerConfig? get() = snapPreference.appConfig?.reviewDisclaimerConfig

    /**
     * The string-array resource is read again on every access, so each call builds a new list.
     */
    override val uploadQueue: List<String> get() = context.resources.getStringArray(R.array.stringArrayRes).toList()

    override suspend fun getMealByUuid(uuid: String): MealLogResponse {
        return remoteService.getTrackedFoodsByUuid(uuid)
    }

    override suspend fun fetchFoodMeasureWeights(foodId: Long): List<FoodMeasureWeight> {
        return foodMeasureHelper.getFoodMeasureWeights(foodId)
    }

    override suspend fun fetchFoodInfo(foodId: Long, foodName: String): Response<FoodDetailResponse> {
        return foodSearchUtils.fetchFoodDetails(foodId, foodName, null)
    }

    override fun hasPendingSync(): Boolean {
        // Returns the draraRoInsights feature flag; no sync state is read here.
        return faPref.draraRoInsights
    }

    override suspend fun fetchMealByDate(mealTypeChar: String, date: String): MealLogResponse {
        // The API takes the date first and the meal type second, the reverse of this method's
        // parameter order.
        return remoteService.getTrackedFoodsForMeal(date, mealTypeChar)
    }

    override suspend fun saveFoodLogs(
        foodLogs: List<FoodLogEntry2>,
        timestamp: Long?
    ): SyncWrapResponse {
        // CGM details are attached only when the feature is on and a timestamp is given
        val cgmExtra = if (!faPref.cgm || timestamp == null) null else {
            // This network call happens only when the cgm flag is on and a timestamp is given; if
            // it throws, saveFoodLogs fails before anything is posted.
            val data = remoteService.getCgmLogDetails(timestamp, "food")
            SyncWrapEditPostBody.Extras(data.cgmLogId, data.cgmTimeStamp, "snap")
        }
        // Tokens are read from preferences on each call, so the body carries whatever values are
        // stored at that moment.
        val syncToken = baseProfile.getFoodLogSyncToken()
        val installToken = baseProfile.installId
        val body = SyncWrapEditPostBody("food", syncToken, installToken, cgmExtra, foodLogs)
        val dataToPost = body.toJsonTree2(gson)
        return remoteService.postSyncWrapper(dataToPost)
    }

    override val pendingCount: Int get() {
        // Takes maxReviewCount from the object that SnapFileManager.getOrDefaultPref returns for
        // the snap preferences.
        return SnapFileManager.getOrDefaultPref(snapPreference).maxReviewCount
    }

    override suspend fun getImageById(imageId: Long): MealLogResponse = remoteService.getTrackedFoodsForImage(imageId)

    override suspend fun submitMealEdits(body: MarkReviewedImageDonePostBody) {
        remoteService.markImageAsReviewed(body)
    }

    override fun clearPendingQueue() {
        // Clearing is done by setting the onboarding cache to null.
        snapPreference.setOnboardingCache(null)
    }

    override fun hasNetwork(): Boolean {
        // True only when both the disclaimers and snapReviewDisclaimer flags are on; connectivity
        // is not checked.
        return faPref.disclaimers && faPref.snapReviewDisclaimer
    }

    override suspend fun getFoodLogById(foodLogServerId: Long): FoodLogEntry2 {
        return logsHelper.getFoodLogByServerId(context, foodLogServerId)
    }

    override fun getCacheFile(fileName: String): File {
        val cacheDir = File(context.cacheDir, "snap_logs_caches")
        // mkdir creates a single level, and its result is not checked; the File is returned
        // whether or not the directory now exists.
        if (!cacheDir.exists()) cacheDir.mkdir()
        return File(cacheDir, fileName)
    }

    override suspend fun clearAllImages() {
        // A fetch runs only when no sync is pending. It uses the calendar from
        // DateUtils2.getCalendar and the "snap_review" tag, and await suspends until the Rx source
        // completes.
        if (!foodLogSyncHelper.hasPendingSync()) {
            foodLogSyncHelper.fetchMealsForDate(DateUtils2.getCalendar(), "snap_review", false).await()
        }
    }

    override suspend fun deleteImage(imageId: Long) {
        remoteService.deleteImage(imageId)
    }

    override suspend fun fetchAllMeals(): MealLogResponse {
        return remoteService.getTrackedFoods()
    }

    override suspend fun downloadImage(file: File, imageUrl: String): Boolean {
        return ImageLoader2.downloadImageToFile(context, imageUrl, file)
    }

    override suspend fun fetchFoodLog(foodLogServerId: Long): FoodLogEntry2 {
        // Looks up through getFoodLog, whereas getFoodLogById uses getFoodLogByServerId, even
        // though both take a server id.
        return logsHelper.getFoodLog(context, foodLogServerId)
    }
}
