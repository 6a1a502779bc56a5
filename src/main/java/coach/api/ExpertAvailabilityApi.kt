/*
 * Declares a single suspend GET for expert availability that throws on a non-2xx response.
 */
package coach.api

import app.chat.models.ExpertAvailabilityResponse
import retrofit2.http.GET

interface ExpertAvailabilityApi {
    @GET("expert_connect/experts/availability")
    suspend fun fetchAvailability(): ExpertAvailabilityResponse
}
