/*
 * Reaches the events endpoints through one EventsApi instance, built from the authorized Retrofit
 * adapter when the object is first used. Both methods return the Rx types without subscribing to
 * them.
 */
package events.ack

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import app.sync.model.PendingEventRequest
import app.sync.model.SyncResponse

object AcknowledgementRepository {

    private val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(EventsApi::class.java)

    fun postAcknowledgement(acknowledgementData: PendingEventRequest): Completable =
        api.ackMessages(acknowledgementData)

    fun fetchPendingMessages(): Single<SyncResponse> = api.pendingMessages()
}
