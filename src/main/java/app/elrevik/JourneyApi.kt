/*
 * Declares one Retrofit POST endpoint that sends screen names and returns the raw JSON response;
 * the companion builds it from BaseApiUtils' adapter.
 */
package app.elrevik

import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.Body
import retrofit2.http.POST

interface JourneyApi {
    @POST("user/screens/content")
    suspend fun fetchScreenContent(@Body body: UserScreenContentPostBody): JsonObject

    companion object ScreenApiFactory{
        fun create(): JourneyApi {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(JourneyApi::class.java)
        }
    }
}
