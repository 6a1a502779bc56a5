/*
 * Declares Retrofit suspend endpoints that upload and fetch CGM offsets through user_sync/data.
 * The table is fixed to CGMOffsets by the query string in the path, and both calls identify the
 * caller by install_id and device_id.
 */
package cgm.sync.api

import app.glucose.data.CgmOffsetGetSyncResponse
import app.glucose.data.CgmOffsetPostBody
import app.glucose.data.CgmOffsetPostSyncResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit API for CGM offset cloud sync.
 */
interface CgmSyncApi {

    @POST("user_sync/data?table_names=CGMOffsets")
    suspend fun uploadCgmOffsets(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String,
        @Body body: CgmOffsetPostBody
    ): CgmOffsetPostSyncResponse

    /**
     * Retrofit leaves out a query parameter whose value is null, so force_sync and sync_type are
     * sent only when the caller passes them.
     */
    @GET("user_sync/data?table_names=CGMOffsets")
    suspend fun fetchCgmOffsets(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String,
        @Query("force_sync") forceSync: Boolean?,
        @Query("sync_type") syncType: String?
    ): CgmOffsetGetSyncResponse
}
