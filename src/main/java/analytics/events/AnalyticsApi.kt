/*
 * Declares a Retrofit interface whose three calls all POST to the same ingestion path, sending the
 * event name as a query parameter and the payload as the request body.
 */
package analytics.events

import analytics.event.AnalyticsEvent
import analytics.event.MapEventData
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AnalyticsApi {

    @POST("api/v1/dataingestor/app_events")
    fun postEvent(
        @Query(value = "event_name") event: String,
        @Body data: MapEventData,
    ): Completable

    /**
     * Same path as postEvent, but the body is a whole AnalyticsEvent rather than a map.
     */
    @POST("api/v1/dataingestor/app_events")
    fun postEventBatch(
        @Query(value = "event_name") event: String,
        @Body data: AnalyticsEvent,
    ): Completable

    /**
     * The suspend form returns nothing, so a non-success HTTP response surfaces as a thrown
     * exception instead of a Completable error.
     */
    @POST("api/v1/dataingestor/app_events")
    suspend fun postEventSuspend(
        @Query(value = "event_name") event: String,
        @Body data: MapEventData,
    )
}
