/*
 * Declares two Retrofit calls resolved against the adapter's base URL: a POST that sends the
 * acknowledgement as its body and completes without a value, and a GET that yields one
 * SyncResponse.
 */
package events.ack

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import app.sync.model.PendingEventRequest
import app.sync.model.SyncResponse

interface EventsApi {

    @POST("events/messages/completed")
    fun ackMessages(@Body acknowledgementData: PendingEventRequest): Completable

    @GET("events/messages/pending")
    fun pendingMessages(): Single<SyncResponse>
}
