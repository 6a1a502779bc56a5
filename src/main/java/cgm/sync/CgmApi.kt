/*
 * Declares the Retrofit endpoints for CGM data: UI and onboarding configuration, two-way sync of
 * glucose log rows, raw sensor uploads, Libre 1 calibration, daily scores and insights. Each call
 * returns an RxJava Single or Completable, so nothing is sent until a caller subscribes.
 */
package cgm.sync

import app.cgm.data.CGMInsightResponse
import app.cgm.data.CGMLogs
import app.cgm.data.CGMOverrideURLResponse
import app.cgm.data.CGMSyncPostBody
import app.cgm.data.CGMSyncResponse
import app.cgm.data.GlucoseScore
import app.cgm.data.SensorRawBodyForCalibratedData
import app.cgm.data.SensorRawPostBody
import app.glucose.data.CGMUIConfig
import app.glucose.data.CgmOnboardingConfig
import app.glucose.data.CgmOnboardingDonePostBody

import com.google.gson.JsonElement

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CgmApi {

    @GET("/api/v1/cgm/config/")
    fun getConfig(): Single<CGMUIConfig>

    /**
     * The table name is fixed in the path. Retrofit leaves out a query parameter whose value is
     * null, so passing null for forceSync drops force_sync from the request. Unlike paths that
     * begin with a slash, this relative path resolves against the base URL's own path.
     */
    @GET("user_sync/data?table_names=CGMLogs")
    fun getUserSyncData(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String,
        @Query("force_sync") forceSync: Boolean?,
        @Query("sync_type") syncType: String,
    ): Single<CGMSyncResponse>

    @POST("user_sync/data")
    fun postUserSync(@Body body: CGMSyncPostBody): Single<JsonElement>

    @POST("cgm/log_raw_data")
    fun logRawData(@Body rawPostBody: SensorRawPostBody): Single<JsonElement>

    @GET("/api/v1/cgm/scores")
    fun getScores(@Query("date") date: String): Single<GlucoseScore>

    @POST("/iot/api/v1/cgm/libre-1/calibrate")
    fun calibrateLibre1(@Body rawData: SensorRawBodyForCalibratedData): Single<CGMLogs>

    @GET("/api/v1/cgm/override/url")
    fun getOverrideUrl(): Single<CGMOverrideURLResponse>

    /**
     * Retrofit repeats onboarding_keys once for each element of the list.
     */
    @GET("/api/v1/pro_onboarding/configs")
    fun getOnboardingConfigs(@Query("onboarding_keys") onboardingKeys: List<String>): Single<CgmOnboardingConfig>

    @POST("/api/v1/pro_onboarding/done")
    fun finishOnboarding(@Body body: CgmOnboardingDonePostBody): Completable

    @GET("/api/v2/cgm/insights")
    fun getInsights(@Query("date") date: String,
                    @Query("image_width") imageWidth: Int,
                    @Query("image_height") imageHeight: Int): Single<CGMInsightResponse>
}
