package sleepapi

import app.sleep.data.ActivityTrackerInfo
import app.sleep.data.SleepDateCollection
import app.sleep.data.SleepGoalContainer
import app.sleep.data.SleepSyncResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints of the sleep tracker (created on the authorized adapter): log sync with its
 * sync token, the sleep goal with its reminder flags, and the connected tracker.
 */
interface SleepTrackerApi {

    /** Sends the pending logs with the last sync token; answers the new token and server updates. */
    @POST("sleep_tracking/sync/")
    fun uploadSleepData(
        @Query("sync_mode") syncMode: String?,
        @Body sleepLogSync: SleepSyncResponse
    ): Single<SleepSyncResponse>

    @POST("sleep_tracking/sync_all/")
    fun syncAll(): Completable

    @POST("sleep_tracking/delete/")
    fun deleteSleepLogs(@Body sleepDateCollection: SleepDateCollection): Completable

    @GET("sleep_goal/")
    fun fetchSleepGoal(): Single<SleepGoalContainer>

    @POST("sleep_goal/set/")
    fun updateSleepGoal(@Body sleepGoalContainer: SleepGoalContainer): Completable

    @POST("activity-tracker/connect")
    fun connectTracker(@Body activityTrackerInfo: ActivityTrackerInfo): Completable

    @POST("activity-tracker/switch")
    fun switchTracker(@Body activityTrackerInfo: ActivityTrackerInfo): Completable
}
