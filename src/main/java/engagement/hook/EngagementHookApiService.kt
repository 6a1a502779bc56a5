/*
 * Retrofit interface with one suspend GET that returns the raw Response, so callers check success
 * and body themselves.
 */
package engagement.hook

import retrofit2.Response
import retrofit2.http.GET

interface EngagementHookApiService {

    @GET("user/engagement-hook-experiment/final-screen")
    suspend fun fetchFinalScreen(): Response<EngagementHooksFinalScreenModel>

}
