/*
 * Declares the Retrofit endpoints for body measurements. Each call returns a Single of a Retrofit
 * Response, so HTTP error codes arrive as values and do not fail the stream.
 */
package renmenex.measurement

import com.google.gson.JsonElement
import renmenex.measurement.model.MeasurementGroup
import renmenex.measurement.model.MeasurementLogResponse
import renmenex.measurement.model.MeasurementUploadBody
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MeasurementApi {

    /**
     * Fills the {measurement_id} path segment from measurementId and sends the upload body as
     * JSON.
     */
    @POST("body_measurement/logs/{measurement_id}/")
    fun uploadMeasurement(
        @Path("measurement_id")
        measurementId: Int,

        @Body
        measurementUploadBody: MeasurementUploadBody
    ): Single<Response<@JvmSuppressWildcards JsonElement>>


    @GET("body_measurement/measurements/list/relevant/")
    fun fetchRelevantMeasurements(): Single<Response<List<MeasurementGroup>>>

    /**
     * Appends sync_token as a query parameter; the response is expected to contain logs tied to
     * that token.
     */
    @GET("body_measurement/logs/sync/")
    fun fetchSyncLogs(
        @Query("sync_token") syncToken: Long
    ): Single<Response<MeasurementLogResponse>>


    @POST("body_measurement/logs/bulk_upload")
    fun uploadBulkLogs(@Body measurementLogsJson: JsonElement): Single<Response<JsonElement>>
}
