/*
 * Retrofit builds suspend HTTP calls from these annotations against paths under snap_feed: feed
 * pages keyed by sync_token, per-image details, available filters, and recipe generation with a
 * status lookup.
 */
package app.dalleria

import app.dalleria.DalleRia as DalleRiaResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DalleRiaService {

    @GET("snap_feed/details")
    suspend fun getDetails(@Query("image_id") imageId: Int): DalleRiaDetail

    @GET("snap_feed/")
    suspend fun getFeed(@Query("sync_token") token: Int): DalleRiaResponse

    @POST("snap_feed/generate-recipe/")
    suspend fun generateRecipe(@Body body: GenerateRecipeRequest): DalleRiaRecipeStatus

    /**
     * Same path as getFeed; Retrofit sends each list entry as its own filters query parameter.
     */
    @GET("snap_feed/")
    suspend fun getFilteredFeed(@Query("sync_token") token: Int, @Query("filters") filterTypes: List<String>): DalleRiaResponse

    @GET("snap_feed/recipe-status/")
    suspend fun getRecipeStatus(@Query("image_id") imageId: Int): DalleRiaRecipeStatus

    @GET("snap_feed/filters")
    suspend fun getFilters(): FilterTypes
}
