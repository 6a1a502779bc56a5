/*
 * Declares the Retrofit endpoints behind snap meal logging: image upload, processing state,
 * insights, food detection, tracked foods, custom-food edits, onboarding configs and consent.
 * Every method is a suspend function, so callers run it in a coroutine, and a non-2xx response
 * reaches them as an exception rather than as a return value. Paths that start with a slash
 * resolve from the host root, while the others are appended to the adapter's base URL. Instances
 * are built by createApi on an authorized adapter that carries an UploadProgressInterceptor.
 */
package snap.api2

import app.cgm.tracking.SyncWrapperApi
import app.food.api.BarcodeFoodResponse
import app.food.api.CgmLogDetails
import app.food.api.ImageSegmentationResponse
import app.food.api.ImagesLifecycleState
import app.food.api.MarkReviewedImageDonePostBody
import app.food.api.MealLogResponse
import app.food.api.OnboardingStateRequest
import app.food.api.QuickAIFixRequestModel
import app.food.api.RecognizedFoodsResponse
import app.food.api.SnapDeleteRequestModel
import app.food.api.SnapEditRequestModel
import app.food.api.SnapHomeConfig
import app.food.api.SnapImageUploadResponse
import app.food.api.SnapImageV2UploadResponse
import app.food.api.SnapMealTypeResponse
import app.food.api.SnapModelInfoResponse
import app.food.api.MireVikStateResponse
import app.food.api.SnapReplaceRequestModel
import app.food.api.SnapTrackStateBody
import app.snap.education.DraraRoUserEducationResponse
import app.snap.onboarding.MireVikResponse
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.UploadProgressInterceptor
import com.obvivio.base.utils.UploadProgressListener
import com.obvivio.snap.data.model.ImagesPendingInQueueResponse
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import consent.WhatsAppConsentRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import torvavia.model.ErrorResponse
import torvavia.model.TorvaViaResponse
import torvavia.model.TorvaViaV2Response

/**
 * Also carries the members of SyncWrapperApi, so an instance can be passed wherever that interface
 * is expected.
 */
interface SnapApi : SyncWrapperApi {

    @POST("snap/upload")
    suspend fun uploadSnapImage(@Body body: RequestBody): SnapImageUploadResponse

    @POST("/api/v2/snap/upload")
    suspend fun uploadSnapImageV2(@Body body: RequestBody): SnapImageV2UploadResponse

    /**
     * Fetches the server-side queue state for snap image processing.
     */
    @GET("snap/queue-state")
    suspend fun getQueueState(): ImagesPendingInQueueResponse

    @GET("snap/images-lifecycle-state")
    suspend fun getImagesLifecycleState(@Query("uuid") uuid: String): ImagesLifecycleState

    /**
     * The query is fixed in the path, so this call always sends is_auto_snap=false and takes no
     * arguments.
     */
    @GET("snap/images-lifecycle-state?is_auto_snap=false")
    suspend fun getDraraRoImagesLifecycleState(): ImagesLifecycleState

    /**
     * Retrofit expands the list into one image_ids parameter per element; for example, [3, 7]
     * becomes image_ids=3&image_ids=7.
     */
    @GET("snap/insights")
    suspend fun getInsights(@Query("image_ids") imageIds: List<Long>): TorvaViaResponse

    @GET("snap/insights-summary")
    suspend fun getInsightsSummary(@Query("image_id") imageId: Long): TorvaViaV2Response

    @GET("snap/insights-score-nutrition")
    suspend fun getInsightsScoreNutrition(@Query("image_id") imageId: Long): TorvaViaV2Response

    @GET("snap/insights-individual-foods")
    suspend fun getInsightsIndividualFoods(@Query("image_id") imageId: Long): TorvaViaV2Response

    @GET("snap/foods-segmentation")
    suspend fun getFoodsSegmentation(@Query("image_id") imageId: Long): ImageSegmentationResponse

    /**
     * Sends a rectangle on the stored image as integer x_coordinate, y_coordinate, width and
     * height query values.
     */
    @GET("snap/detect_foods")
    suspend fun detectFoods(
        @Query("image_id") imageId: Long,
        @Query("x_coordinate") x: Int,
        @Query("y_coordinate") y: Int,
        @Query("width") width: Int,
        @Query("height") height: Int
    ): RecognizedFoodsResponse

    @GET("snap/model")
    suspend fun getModelInfo(): SnapModelInfoResponse

    /**
     * The id is substituted into the path, and the call returns no body.
     */
    @DELETE("snap/delete_image/{image_id}")
    suspend fun deleteImage(@Path("image_id") imageId: Long)

    @POST("snap/mark_image_as_reviewed")
    suspend fun markImageAsReviewed(@Body body: MarkReviewedImageDonePostBody)

    @POST("snap/auto_track_state")
    suspend fun updateAutoTrackState(@Body body: SnapTrackStateBody)

    @POST("snap/report_fnf_result")
    suspend fun reportFnfResult(@Body body: RequestBody)

    /**
     * Four methods share this endpoint and differ only in the query they send: none, uuid,
     * image_id, or date together with meal_type.
     */
    @GET("/api/v2/snap/get_tracked_foods")
    suspend fun getTrackedFoods(): MealLogResponse

    @GET("/api/v2/snap/get_tracked_foods")
    suspend fun getTrackedFoodsByUuid(@Query("uuid") uuid: String): MealLogResponse

    @GET("/api/v2/snap/get_tracked_foods")
    suspend fun getTrackedFoodsForImage(@Query("image_id") imageId: Long): MealLogResponse

    @GET("/api/v2/snap/get_tracked_foods")
    suspend fun getTrackedFoodsForMeal(
        @Query("date") date: String,
        @Query("meal_type") mealTypeChar: String
    ): MealLogResponse

    /**
     * editSnapFood and editCustomFood post to the same path with different body models.
     */
    @POST("food_v2/edit-custom-food")
    suspend fun editSnapFood(@Body body: SnapEditRequestModel)

    @POST("food_v2/edit-custom-food")
    suspend fun editCustomFood(@Body body: SnapReplaceRequestModel)

    @POST("food_v2/delete-custom-food")
    suspend fun deleteCustomFood(@Body body: SnapDeleteRequestModel)

    @POST("food_v2/fix-custom-food")
    suspend fun fixCustomFood(@Body body: QuickAIFixRequestModel): ErrorResponse

    @GET("cgm/tracker-tagging/fetch-cgm-log-details")
    suspend fun getCgmLogDetails(
        @Query("log_datetime") logDateTime: Long,
        @Query("tracker_log_type") logType: String
    ): CgmLogDetails

    @GET("onboardings/")
    suspend fun getOnboardingState(@Query("onboarding_type") onboardingType: Int): MireVikStateResponse

    @POST("onboardings/")
    suspend fun updateOnboardingState(@Body body: OnboardingStateRequest)

    @POST("whatsapp/consent/")
    suspend fun postWhatsAppConsent(
        @Body data: WhatsAppConsentRequest
    )

    /**
     * Each of these three config calls fixes onboarding_keys in the path to a single key and
     * parses the reply into its own response type.
     */
    @GET("onboardings/configs/?onboarding_keys=auto_snap_post_enable_v2")
    suspend fun getDraraRoPostEnableConfig(): MireVikResponse

    @GET("onboardings/configs/?onboarding_keys=manual_snap_v2")
    suspend fun getManualOnboardingConfig(): SnapHomeConfig

    @GET("onboardings/configs/?onboarding_keys=auto_snap_v2")
    suspend fun getDraraRoUserEducation(): DraraRoUserEducationResponse

    /**
     * Uploads a meal image to be analysed by the snap engine.
     */
    @POST("snap/upload")
    suspend fun uploadSnapImageWithProgress(
        @Body body: RequestBody,
        @Tag progressCallback: UploadProgressListener?
    ): SnapImageUploadResponse

    @GET("foods/meal_type")
    suspend fun getMealType(
        @Query("time_of_day_in_mins") timeOfDayInMins: Int
    ): SnapMealTypeResponse

    @POST("/api/v2/snap/track")
    suspend fun trackFoods(@Body body: JsonElement)

    /**
     * As with getInsights, each barcode in the list becomes a separate barcode query parameter.
     */
    @GET("/api/v2/food/food_from_barcode")
    suspend fun getFoodFromBarcode(@Query("barcode") barcode: List<String>): BarcodeFoodResponse

    @GET("app_dashboard/")
    suspend fun getPendingReview(): SnapPendingReviewResponse

    @POST("/api/v1/snap/manual/notifications")
    suspend fun postManualNotifications()

    companion object {
        // Passes a new UploadProgressInterceptor to the authorized adapter;
        // uploadSnapImageWithProgress attaches its listener to the request as a tag of type
        // UploadProgressListener, where an OkHttp interceptor can read it.
        fun createApi(): SnapApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter(UploadProgressInterceptor()).create(
            SnapApi::class.java)
    }
}
