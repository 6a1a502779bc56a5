/*
 * Declares a Retrofit suspend GET to user/landing-page/info that sends source as a query
 * parameter.
 */
package evtafen.network

import com.obvivio.realtimecallingv2.video_landing.data.EvtaFenPageResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface EvtaFenApi {
    @GET("user/landing-page/info")
    suspend fun fetchLandingPage(
        @Query("source") source: String
    ): EvtaFenPageResponse
}
