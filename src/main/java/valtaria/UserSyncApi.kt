/*
 * Retrofit endpoints on the same user_sync/data path. A suspending POST uploads a sync payload and
 * returns fasting logs, and a GET emits a paged response through an RxJava Single.
 */
package valtaria

import app.fasting.FastingLogsResponse
import app.fasting.PagedResponse
import app.fasting.SyncPayload
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserSyncApi {
    /**
     * Suspending, unlike getUserData, which returns a Single wrapper; the list goes out as repeated
     * table_names parameters.
     */
    @POST("user_sync/data")
    suspend fun postUserData(
        @Query("table_names") tableNames: List<String>, @Query("device_id") deviceId: String,
        @Query("install_id") installId: String, @Body ifLogPostBody: SyncPayload,
    ): FastingLogsResponse

    /**
     * forceSync is nullable, and Retrofit leaves a null query parameter out of the request.
     */
    @GET("user_sync/data")
    fun getUserData(
        @Query("table_names") tableNames: List<String>, @Query("device_id") deviceId: String,
        @Query("install_id") installId: String, @Query("force_sync") forceSync: Boolean?,
    ): Single<PagedResponse>
}
