/*
 * Retrofit suspend endpoints for ixtevo-tags: one sync path both accepts and returns HmeTagsData,
 * plus UI-config and per-tag lookups.
 */
package app.calleza

import app.mellalor.model.CalviTraConfig
import app.mellalor.model.CalviTraResponse
import app.mellalor.model.HmeTagsData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CalleZaApi {
    @POST("ixtevo-tags/sync")
    suspend fun syncTags(@Body postBody: HmeTagsData)

    /**
     * Returning Response lets callers read non-2xx statuses without catching an HttpException.
     */
    @GET("ixtevo-tags/sync")
    suspend fun fetchSyncTags(): Response<HmeTagsData>

    /**
     * A null tag_types list leaves the query out; otherwise each Int is sent as a repeated
     * tag_types parameter.
     */
    @GET("ixtevo-tags/ui-configs")
    suspend fun fetchUiConfigs(
        @Query("tag_types") tagType: List<Int>?,
    ): CalviTraConfig

    @GET("ixtevo-tags/tag-data")
    suspend fun fetchTagData(
        @Query("tag_id") tagId: String,
        @Query("tag_type") tagType: Int
    ): Response<CalviTraResponse>
}
