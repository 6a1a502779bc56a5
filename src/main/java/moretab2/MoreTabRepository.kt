/*
 * Retrofit endpoint that fetches the more-tab entries as a raw JSON array.
 */
package moretab2

import com.google.gson.JsonArray
import retrofit2.Response
import retrofit2.http.GET

interface MoreTabRepository {
    @GET("/api/v1/device/more_tab")
    suspend fun fetchMoreTab(): Response<JsonArray>
}
