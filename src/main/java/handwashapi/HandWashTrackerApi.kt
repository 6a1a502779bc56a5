package handwashapi

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoint of the hand wash tracker (created on the authorized adapter): the log sync.
 */
interface HandWashTrackerApi {

    /** Sends the unsynced logs with the last sync date; answers the new date and the server's logs. */
    @POST("hand_wash_tracking/sync/")
    fun syncLogs(@Body batch: HandWashSyncResponse): Single<HandWashSyncResponse>
}
