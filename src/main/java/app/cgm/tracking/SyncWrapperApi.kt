/*
 * Retrofit interface that posts a JSON body to the one sync-wrapper path, either as a suspend call
 * or as an RxJava Single.
 */
package app.cgm.tracking

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface SyncWrapperApi {

    @POST("/api/v1/tracker/sync-wrapper")
    suspend fun postSyncWrapper(@Body body: JsonElement): SyncWrapResponse

    @POST("/api/v1/tracker/sync-wrapper")
    fun postSyncWrapperRx(@Body body: JsonElement): Single<SyncWrapResponse>
}
