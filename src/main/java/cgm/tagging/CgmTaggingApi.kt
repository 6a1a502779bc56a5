/*
 * Retrofit declarations for CGM log tagging, sensor replacement, tracking, event history and
 * app-config lookups. Each call returns an RxJava Single or Completable, and the HTTP request runs
 * only when that result is subscribed to. Request bodies such as CgmLogPostData,
 * ReplaceCgmPostData and ConfigKeysRequest take their JSON field names from their SerializedName
 * annotations. The interface extends SyncWrapperApi, so one generated implementation serves both
 * the sync-wrapper calls and these. The shown calls need no particular order.
 */
package cgm.tagging

import app.cgm.CgmEventHistoryResponse
import app.cgm.CgmEventHistorySearchResponse
import app.cgm.CgmImageSummary
import app.cgm.CgmImageSummaryRequestBody
import app.cgm.CgmLogDetails
import app.cgm.CGMScoreInfoConfig
import app.cgm.CGMTaggingPostBody
import app.cgm.CGMTrackedActivityData
import app.cgm.PhotoNotesRequestBody
import app.cgm.SelfDiagnosticsConfig
import app.cgm.SensorReplacementResponse
import app.cgm.CGMTagSummaryData as TagSummaryData
import app.cgm.data.CgmTrackingResponse
import app.cgm.tracking.SyncWrapResponse
import app.cgm.tracking.SyncWrapperApi
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CgmTaggingApi : SyncWrapperApi {

    @POST("cgm/tracker-tagging/tag-image")
    fun tagImage(@Body body: CgmLogPostData): io.reactivex.Completable

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path on
     * the base URL, while slash-less paths such as the ones around it append to the base URL.
     */
    @POST("/api/v1/user/sensor/replace/")
    fun replaceSensor(@Body body: ReplaceCgmPostData): Single<SensorReplacementResponse>

    @GET("cgm/tracking")
    fun fetchTracking(): Single<CgmTrackingResponse>

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so a null tagImage
     * sends no tagging_image at all.
     */
    @GET("cgm/tracker-tagging/fetch-cgm-log-details")
    fun fetchCgmLogDetails(
            @Query("log_datetime") logDateTime: Long,
            @Query("tracker_log_type") logType: String,
            @Query("tagging_image") tagImage: Boolean?
    ): Single<CgmLogDetails>

    @POST("cgm/tracker-tagging/image-summary/")
    fun fetchImageSummary(@Body requestBody: CgmImageSummaryRequestBody): Single<CgmImageSummary>

    /**
     * Same path as tagImage but with DELETE, and it identifies the log by query parameter rather
     * than by body.
     */
    @DELETE("cgm/tracker-tagging/tag-image")
    fun deleteTaggedImage(
            @Query("tagged_image_log_id") taggedImageLogId: String
    ): io.reactivex.Completable

    @GET("cgm/tracker-tagging/summary")
    fun fetchSummary(
            @Query("cgm_log_id") cgmLogId: String,
            @Query("cgm_timestamp") cgmTimeStamp: Long,
            @Query("image_width") imageWidth: Int,
            @Query("image_height") imageHeight: Int
    ): Single<TagSummaryData>

    /**
     * A null queryText, date, range or limit is dropped from the query, while sortBy and offset
     * are always sent.
     */
    @GET("cgm/event-history/")
    fun searchEventHistory(
            @Query("query_text") queryText: String?,
            @Query("date") date: String?,
            @Query("range") range: String?,
            @Query("sort_by") sortBy: String,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int
    ): Single<CgmEventHistoryResponse>

    @POST("cgm/tracker-tagging/image-notes")
    fun postImageNotes(@Body requestBody: PhotoNotesRequestBody): io.reactivex.Completable

    @GET("cgm/event-history/search/")
    fun searchEvents(
            @Query("query_text") queryText: String
    ): Single<List<CgmEventHistorySearchResponse>>

    @POST("/api/v2/infra/config/app_configs/")
    fun fetchAppConfigs(
            @Body body: ConfigKeysRequest
    ): Single<HashMap<String, CGMScoreInfoConfig>>

    /**
     * Same URL and body type as fetchAppConfigs; only the value type Gson builds for the response
     * map differs.
     */
    @POST("/api/v2/infra/config/app_configs/")
    fun fetchConfigOverrides(
            @Body body: ConfigKeysRequest
    ): Single<HashMap<String, SelfDiagnosticsConfig>>

    @POST("cgm/tracker-tagging/tag-logs")
    fun tagLogs(@Body tagPostBody: CGMTaggingPostBody): io.reactivex.Completable

    /**
     * All three query values are non-null, so every pre-check request carries cgm_log_id,
     * cgm_timestamp and log_type.
     */
    @GET("cgm/tracker-tagging/pre-check")
    fun fetchPreCheck(
            @Query("cgm_log_id") cgmLogId: String,
            @Query("cgm_timestamp") cgmTimeStamp: Long,
            @Query("log_type") logType: String
    ): Single<CGMTrackedActivityData>

    /**
     * The sync-wrapper post under the name the CGM tracking repository calls; same endpoint as
     * [SyncWrapperApi.postSyncWrapperRx].
     */
    @POST("/api/v1/tracker/sync-wrapper")
    fun postSyncWrapRx(@Body body: JsonElement): Single<SyncWrapResponse>
}
