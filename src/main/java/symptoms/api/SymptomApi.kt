package symptoms.api

import com.obvivio.trackers.symptoms.data.AllSymptoms
import com.obvivio.trackers.symptoms.data.SymptomTrack
import com.obvivio.trackers.symptoms.data.SymptomTrackResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The symptom tracker's REST calls, as `SymptomRepository` makes them: the symptom catalogue, the
 * symptoms tracked on a day (or changed since a sync token), a new or edited track and a deletion.
 * No path of this API appears in the tree: these are the project's own, answered by the local
 * stand-in server (`stubs/backend/SymptomRoutes.java`).
 */
interface SymptomApi {

    @GET("symptoms/tracks/")
    suspend fun getSymptomTracks(@Query("timestamp") timestamp: Long): SymptomTrackResponse

    @GET("symptoms/tracks/sync/")
    suspend fun getSyncedTracks(@Query("sync_token") syncToken: String): SymptomTrackResponse

    @POST("symptoms/track/")
    suspend fun postSymptomTrack(@Body symptomTrack: SymptomTrack): SymptomTrack

    @GET("symptoms/all/")
    suspend fun getAllSymptoms(): AllSymptoms

    @POST("symptoms/track/delete/")
    suspend fun deleteSymptom(@Body request: DeleteSymptomRequest)
}
